// Stand-in for the host IDE's API, written from this plug-in's callers.
package org.jetbrains.annotations;

import java.lang.annotation.*;

/**
 * No value element, unlike the real annotation, which takes an optional text.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
