/*
 * Pairs a reflected method with the name of the bean that owns it, so a gateway method name can be
 * resolved to a bean and invoked.
 */
package com.jalvivia.youqian.openapi.common;

import java.lang.reflect.Method;

public class MethodApplication {

    /**
     * Key of the bean in the name-to-bean map that MappingFactory received.
     */
    private final String applicationName;

    private final Method method;

    public MethodApplication(String applicationName, Method method) {
        this.applicationName = applicationName;
        this.method = method;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public Method getMethod() {
        return method;
    }
}
