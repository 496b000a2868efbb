// Stand-in for the policy platform's bootstrap wallet: the credentials are read from the properties
// file that the system property oracle.security.jps.bootstrap.wallet names, as the entries
// <map>.<key>.name and <map>.<key>.password.
package oracle.security.jps.internal.config.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import oracle.security.jps.JpsException;
import oracle.security.jps.service.credstore.PasswordCredential;

public class BootstrapConfigurationUtil {
    public static final String WALLET = "oracle.security.jps.bootstrap.wallet";

    public static PasswordCredential getCredentialFromBootstrapWallet(String map, String key) throws JpsException {
        String file = System.getProperty(WALLET);
        if (file == null) {
            throw new JpsException("No bootstrap wallet: the system property " + WALLET + " is not set");
        }
        Properties wallet = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            wallet.load(in);
        } catch (IOException e) {
            throw new JpsException("Cannot read the bootstrap wallet " + file, e);
        }
        String name = wallet.getProperty(map + "." + key + ".name");
        String password = wallet.getProperty(map + "." + key + ".password");
        if (name == null || password == null) {
            throw new JpsException("No credential " + key + " in map " + map + " of the bootstrap wallet");
        }
        return new PasswordCredential(name, password.toCharArray());
    }
}
