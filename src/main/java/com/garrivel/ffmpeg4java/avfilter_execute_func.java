/*
 * Connects Java to a native callback type that returns an int and takes four pointers and an int
 * job count, in both directions. allocate turns a Java Function into a native function pointer
 * through an upcall stub, and invoke calls an existing native pointer through a downcall handle.
 * Both use the same descriptor.
 */
package com.garrivel.ffmpeg4java;

import java.lang.foreign.FunctionDescriptor;

public class avfilter_execute_func {
    avfilter_execute_func() {
        // Should not be called directly
    }

    /**
     * The function descriptor of the native callback.
     */
    public static FunctionDescriptor descriptor() { return DESCRIPTOR; }

    private static final FunctionDescriptor DESCRIPTOR =
        FunctionDescriptor.of(
            Libffmpeg.C_INT,
            Libffmpeg.C_POINTER,
            Libffmpeg.C_POINTER,
            Libffmpeg.C_POINTER,
            Libffmpeg.C_POINTER,
            Libffmpeg.C_INT
        );

    public interface Function {
        int apply(java.lang.foreign.MemorySegment ctx, java.lang.foreign.MemorySegment func, java.lang.foreign.MemorySegment arg, java.lang.foreign.MemorySegment ret, int nb_jobs);
    }

    private static final java.lang.invoke.MethodHandle UP_MH = Libffmpeg.upcallHandle(Function.class, "apply", DESCRIPTOR);

    /**
     * Allocate an {@code upcall stub} function pointer for the given function and arena.
     */
    public static java.lang.foreign.MemorySegment allocate(Function fi, java.lang.foreign.Arena arena) {
        // bindTo makes fi the receiver of apply; the stub stays valid only while arena is open.
        return java.lang.foreign.Linker.nativeLinker().upcallStub(UP_MH.bindTo(fi), DESCRIPTOR, arena);
    }

    private static final java.lang.invoke.MethodHandle DOWN_MH = java.lang.foreign.Linker.nativeLinker().downcallHandle(DESCRIPTOR);

    public static int invoke(java.lang.foreign.MemorySegment funcPtr, java.lang.foreign.MemorySegment ctx, java.lang.foreign.MemorySegment func, java.lang.foreign.MemorySegment arg, java.lang.foreign.MemorySegment ret, int nb_jobs) {
        try {
            // invokeExact needs exact static types, hence the (int) cast; any Throwable thrown
            // here is rethrown as an AssertionError.
            return (int) DOWN_MH.invokeExact(funcPtr, ctx, func, arg, ret, nb_jobs);
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
}
