/*
 * Attaches one throwable to another as suppressed through reflection. The method lookup runs once,
 * when the nested holder class is first initialised, and if no matching method is found,
 * addSuppressed does nothing. newStrategy supplies a Random from the fallback thread-local
 * implementation.
 */
package app.throwable;

import java.lang.reflect.Method;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

public class SuppressedAdder {
    public Random newStrategy() {
        return new FallbackThreadLocalRandom();
    }

    /**
     * The method is invoked on cause, so exception becomes one of cause's suppressed throwables.
     * Anything thrown by the null checks or by invoke is rethrown unchanged through sneakyThrow.
     */
    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            Method method = ThrowableMethods.addSuppressedMethod;
            if (method == null) {
                return;
            }
            method.invoke(cause, exception);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased at run time, so the original throwable
        // propagates without wrapping. The RuntimeException return type only lets callers write
        // throw.
        throw (T) thrown;
    }

    // Throwable's suppression methods, looked up by reflection
    private static final class ThrowableMethods {
        public static final ThrowableMethods INSTANCE = new ThrowableMethods();
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;

        static {
            // getMethods lists public methods, inherited ones included. The loop keeps the first
            // addSuppressed whose only parameter is Throwable, or null if there is none.
            Method[] methods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(methods, "throwableMethods");
            int length = methods.length;
            int i = 0;
            Method found;
            while (true) {
                if (i >= length) {
                    found = null;
                    break;
                }
                Method method = methods[i];
                if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    if (Intrinsics.areEqual(ArraysKt.singleOrNull(parameterTypes), Throwable.class)) {
                        found = method;
                        break;
                    }
                }
                i++;
            }
            addSuppressedMethod = found;
            Method getSuppressed = null;
            // getSuppressed is matched by name alone, and the first match wins.
            for (Method method : methods) {
                if (Intrinsics.areEqual(method.getName(), "getSuppressed")) {
                    getSuppressed = method;
                    break;
                }
            }
            getSuppressedMethod = getSuppressed;
        }
    }
}
