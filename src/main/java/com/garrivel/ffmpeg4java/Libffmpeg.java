package com.garrivel.ffmpeg4java;

import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.ValueLayout;

public class Libffmpeg {
    Libffmpeg() {
        // Should not be called directly
    }

    /**
     * The layout of a C int.
     */
    public static final ValueLayout.OfInt C_INT = ValueLayout.JAVA_INT;

    /**
     * The layout of a C pointer.
     */
    public static final ValueLayout C_POINTER = ValueLayout.ADDRESS;

    /**
     * A handle on the method {@code name} of the interface {@code fi}, typed after {@code fdesc},
     * with the receiver first.
     */
    public static java.lang.invoke.MethodHandle upcallHandle(Class<?> fi, String name, FunctionDescriptor fdesc) {
        try {
            return java.lang.invoke.MethodHandles.lookup().findVirtual(fi, name, fdesc.toMethodType());
        } catch (ReflectiveOperationException ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
}
