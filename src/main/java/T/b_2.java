/*
 * Implements S.b_2 by passing the S.a_2 it receives to the function given at construction and
 * returning that function's result instead of throwing.
 */
package T;

import java.io.IOException;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class b_2<T> implements S.b_2<T> {
    private final Function1<S.a_2, T> a;

    public b_2(Function1<? super S.a_2, ? extends T> produceNewData) {
        this.a = (Function1<S.a_2, T>) produceNewData;
    }

    @Override
    public Object a(S.a_2 ex, Continuation<? super T> continuation) throws IOException {
        return this.a.invoke(ex);
    }
}
