// Stand-in for the ad service's factory of crypto engines.
package adsinternal;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public interface EngineFactory {

    Object createKeyPairGenerator(String algorithm, Provider providerOrNull) throws NoSuchAlgorithmException;
}
