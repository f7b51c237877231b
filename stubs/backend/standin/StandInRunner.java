/*
 * Part of the backend stand-in (see Backend): the Robolectric runner of every test that talks to it. Robolectric
 * loads test classes anew in each sandbox; this runner leaves the package standin to the normal class loader, so
 * Backend.shared() is one server for the whole JVM, whatever sandbox a test class gets.
 */
package standin;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class StandInRunner extends RobolectricTestRunner {

    public StandInRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.")
                // sandboxes are cached by a key that ignores packages; a class makes it differ
                .doNotAcquireClass(Backend.class.getName())
                .build();
    }
}
