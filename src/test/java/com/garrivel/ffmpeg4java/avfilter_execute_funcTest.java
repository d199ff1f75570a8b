/*
 * Checks that a pointer made by avfilter_execute_func.allocate passes all five arguments through
 * invoke unchanged, lets the lambda write through the return pointer, and returns the lambda's
 * status. It also checks that invoking a NULL pointer surfaces as an AssertionError caused by an
 * IllegalArgumentException.
 */
package com.garrivel.ffmpeg4java;

import static org.junit.Assert.*;

import java.lang.foreign.*;
import org.junit.Test;

public class avfilter_execute_funcTest {
    @Test
    public void invokeRunsAllocatedFunction() {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment ret = arena.allocate(Libffmpeg.C_INT);
            long[] seen = new long[5];
            MemorySegment ptr = avfilter_execute_func.allocate((c, f, a, r, nb_jobs) -> {
                // Only the raw addresses are recorded: 16, 32 and 48 are never dereferenced, just
                // compared afterwards with the values passed in.
                seen[0] = c.address(); seen[1] = f.address(); seen[2] = a.address(); seen[3] = r.address(); seen[4] = nb_jobs;
                r.reinterpret(4).set(Libffmpeg.C_INT, 0, 42);
                return 7;
            }, arena);
            assertEquals(7, avfilter_execute_func.invoke(ptr, MemorySegment.ofAddress(16), MemorySegment.ofAddress(32), MemorySegment.ofAddress(48), ret, 3));
            assertArrayEquals(new long[] {16, 32, 48, ret.address(), 3}, seen);
            assertEquals(42, ret.get(Libffmpeg.C_INT, 0));
        }
    }

    @Test
    public void invokeOnNullWrapsLinkerException() {
        MemorySegment n = MemorySegment.NULL;
        AssertionError ex = assertThrows(AssertionError.class, () -> avfilter_execute_func.invoke(n, n, n, n, n, 0));
        assertTrue(ex.getCause() instanceof IllegalArgumentException);
    }
}
