package com.jalvivia.youqian.openapi.common;

import com.jalvivia.youqian.openapi.application.BaseApplication;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

/**
 * Fills, at start-up, the gateway method names from the {@code @MethodMapping} methods of the
 * application beans, read from their own classes rather than their proxies.
 */
@Component
public class MappingFactory {

    /**
     * This map is static, so getMethodMapping works without the bean. It is filled only once this
     * bean has been built.
     */
    private static final Map<String, MethodApplication> METHOD_MAPPINGS = new ConcurrentHashMap<>();

    public MappingFactory(Map<String, BaseApplication> baseApplications) {
        baseApplications.forEach((applicationName, application) -> {
            // getUserClass unwraps a CGLIB proxy subclass, whose overriding methods would not
            // carry the annotation. getMethods sees public methods only.
            for (Method method : ClassUtils.getUserClass(application).getMethods()) {
                MethodMapping methodMapping = method.getAnnotation(MethodMapping.class);
                if (methodMapping != null) {
                    METHOD_MAPPINGS.put(methodMapping.value(), new MethodApplication(applicationName, method));
                }
            }
        });
    }

    /**
     * Returns null for a method name that nothing maps.
     */
    public static MethodApplication getMethodMapping(String method) {
        return METHOD_MAPPINGS.get(method);
    }
}
