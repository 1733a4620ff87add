// Stand-in for the maker's log library: hands each line on to SLF4J.
package com.jalvivia.log.factory;

import com.jalvivia.log.interfaces.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogFactory {

    public static Log getLog(Class<?> clazz) {
        Logger logger = LoggerFactory.getLogger(clazz);
        return new Log() {
            @Override
            public void info(String message, Enum<?> topic) {
                logger.info("[{}] {}", topic, message);
            }

            @Override
            public void error(String message, Enum<?> topic, Throwable throwable) {
                logger.error("[" + topic + "] " + message, throwable);
            }
        };
    }
}
