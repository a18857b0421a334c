/*
 * Declares a chainable builder whose two methods each return a ConfigBuilder, taking a
 * DispatchersProvider or a KeyedElement. It also defines an INITIAL_VALUE constant of 0.
 */
package app.context;

import l3.KeyedElement;
import app.util.DispatchersProvider;

public interface ConfigBuilder {
    /**
     * The constant is computed once, from initialValue, when the interface is initialized.
     */
    int INITIAL_VALUE = initialValue();

    static int initialValue() {
        return 0;
    }

    ConfigBuilder withAction(DispatchersProvider dispatchersProvider);

    ConfigBuilder withOptions(KeyedElement keyedElement);
}
