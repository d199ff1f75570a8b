/*
 * Parses the arguments as ints and wraps a lambda as a native execute function pointer. It calls
 * the lambda through that pointer, with the numbers as input and a native int array of the same
 * size for output. It then prints the descriptor, the returned status and the squares. The upcall
 * and both buffers share one confined arena, so they are valid only inside the try block.
 */
import static java.lang.foreign.ValueLayout.JAVA_INT;

import com.garrivel.ffmpeg4java.avfilter_execute_func;
import java.lang.foreign.*;
import java.util.Arrays;

// Job j writes the square of the j-th number given, through a native execute function pointer.
public class Squares {
    public static void main(String[] args) {
        int[] numbers = Arrays.stream(args).mapToInt(Integer::parseInt).toArray();
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment execute = avfilter_execute_func.allocate((ctx, func, arg, ret, nb_jobs) -> {
                // Pointer arguments reach the upcall as zero-length segments, so both are resized
                // to nb_jobs ints of 4 bytes each before indexing.
                MemorySegment in = arg.reinterpret(4L * nb_jobs), out = ret.reinterpret(4L * nb_jobs);
                for (int j = 0; j < nb_jobs; j++) {
                    int n = in.getAtIndex(JAVA_INT, j);
                    out.setAtIndex(JAVA_INT, j, n * n);
                }
                return 0;
            }, arena);
            MemorySegment ret = arena.allocate(JAVA_INT, numbers.length);
            System.out.println(avfilter_execute_func.descriptor());
            System.out.println(avfilter_execute_func.invoke(execute, MemorySegment.NULL, MemorySegment.NULL,
                arena.allocateFrom(JAVA_INT, numbers), ret, numbers.length));
            System.out.println(Arrays.toString(ret.toArray(JAVA_INT)));
        }
    }
}
