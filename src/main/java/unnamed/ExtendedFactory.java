/*
 * Subclass of BaseFactory whose constructors only forward, with or without a FactoryConfig.
 */
package unnamed;

public class ExtendedFactory extends BaseFactory {

    public ExtendedFactory() {
    }

    public ExtendedFactory(FactoryConfig config) {
        super(config);
    }
}
