/*
 * Marker type: MappingFactory scans each bean of this type for MethodMapping methods, keyed by the
 * bean's name.
 */
package com.jalvivia.youqian.openapi.application;

public interface BaseApplication {
}
