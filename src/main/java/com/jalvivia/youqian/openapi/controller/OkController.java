/*
 * Serves a fixed plain-text body "ok" at /ok, a simple endpoint that answers whenever the web
 * layer is running.
 */
package com.jalvivia.youqian.openapi.controller;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class OkController {

    @RequestMapping("/ok")
    @ResponseBody
    public String ok(){
        return "ok";
    }
}
