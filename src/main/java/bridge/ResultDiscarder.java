package bridge;

import functions.l_2;

import bh.u_2;

import mg.i0_2;
import mg.s_2;

final class ResultDiscarder extends u_2 implements l_2 {
        public static final ResultDiscarder INSTANCE = new ResultDiscarder();

        ResultDiscarder() {
            super(1);
        }

        // The outcome of the Dart call is ignored.
        public final void handleResult(Object value) {
        }

        @Override
        public Object invoke(Object result) {
            // A reply that is not an s_2 throws ClassCastException. Otherwise the value is
            // ignored.
            handleResult(((s_2) result).i());
            return i0_2.a;
        }
    }
