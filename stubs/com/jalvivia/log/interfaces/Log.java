// Stand-in for the maker's log library: a log with a topic on each line.
package com.jalvivia.log.interfaces;

public interface Log {

    void info(String message, Enum<?> topic);

    void error(String message, Enum<?> topic, Throwable throwable);
}
