// Stand-in for the outside annotation of that name: marks a value that is never null.
package org.jetbrains.annotations;

/**
 * Lacks the real annotation's value element.
 */
public @interface NotNull {
}
