// Stand-in for the Bukkit API's EventHandler: marks a listener's event methods.
package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
}
