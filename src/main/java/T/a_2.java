/*
 * Implements S.b_2 by rethrowing the S.a_2 it receives instead of producing a value.
 */
package T;

import kotlin.coroutines.Continuation;

public final class a_2<T> implements S.b_2<T> {

    @Override
    public Object a(S.a_2 ex,
                               Continuation<? super T> continuation) throws S.a_2 {
        throw ex;
    }
}
