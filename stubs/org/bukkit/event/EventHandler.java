package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for Bukkit's mark on a listener's event methods. */
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
}
