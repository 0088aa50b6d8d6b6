/*
 * When constructed, builds a q_2 options value and passes it to b0_2.a, creating that static field
 * with new a0_2(0) on first use, all while holding the b0_2 class lock.
 */
package firelog;

import l9.a0_2;
import l9.b0_2;
import l9.q_2;
import l9.u_2;

public final class FirelogInitializer {
    public FirelogInitializer() {
        final Class<b0_2> lockClass = b0_2.class;
        synchronized (lockClass) {
            // Bit flags of the required options that have been set; both are always set here.
            final byte setProperties = (byte) ((byte) 1 | 2);
            // Bit 1 stands for enableFirelog and bit 2 for firelogEventType; a value of 1, for
            // example, would throw "Missing required properties: firelogEventType".
            if (setProperties != 3) {
                final StringBuilder missing = new StringBuilder();
                if ((setProperties & 1) == 0) {
                    missing.append(" enableFirelog");
                }
                if ((setProperties & 2) == 0) {
                    missing.append(" firelogEventType");
                }
                throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
            }
            final q_2 options = new q_2("common", true, 1);
            // Java monitors are reentrant, so taking the lock this thread already holds does not
            // block.
            synchronized (lockClass) {
                // The check and the assignment both run under the lock, so two constructors racing
                // here create only one a0_2.
                if (b0_2.a == null) {
                    b0_2.a = new a0_2(0);
                }
                final u_2 component = (u_2) b0_2.a.g(options);
            }
        }
    }
}
