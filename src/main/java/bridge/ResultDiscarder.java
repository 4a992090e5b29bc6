package bridge;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Result;
import kotlin.Unit;

final class ResultDiscarder extends Lambda implements Function1 {
        public static final ResultDiscarder INSTANCE = new ResultDiscarder();

        ResultDiscarder() {
            super(1);
        }

        // The outcome of the Dart call is ignored.
        public final void handleResult(Object value) {
        }

        @Override
        public Object invoke(Object result) {
            // A reply that is not a Result throws ClassCastException. Otherwise the value is
            // ignored.
            handleResult((Result<?>) result);
            return Unit.INSTANCE;
        }
    }
