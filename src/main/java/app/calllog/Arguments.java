package app.calllog;

import com.google.common.base.Preconditions;

/** Stands for Guava's Preconditions.checkArgument(boolean, String, long), taking its arguments in the callers' order. */
final class Arguments {
    static void check(long value, String template, boolean expression) {
        Preconditions.checkArgument(expression, template, value);
    }
}
