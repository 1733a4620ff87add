// Stand-in for the user service: looks users up by user code in users.json beside this file.
package com.jalvivia.xjd.user.client;

import com.fasterxml.jackson.core.type.TypeReference;
import com.jalvivia.common.api.Response;
import com.jalvivia.common.utils.JSONUtils;
import com.jalvivia.xjd.user.client.response.User;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class UserService {

    private final Map<String, User> users;

    public UserService() throws IOException {
        try (InputStream in = UserService.class.getResourceAsStream("users.json")) {
            users = JSONUtils.getInstance().readValue(in, new TypeReference<Map<String, User>>() { });
        }
    }

    public Response<User> getUserByUserCode(String userCode) {
        User user = users.get(userCode);
        return new Response<>(user != null, user);
    }
}
