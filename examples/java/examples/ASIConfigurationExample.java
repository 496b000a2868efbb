package examples;

import com.bea.security.providers.authorization.asi.ASIAuthorizerMBeanBinder;
import com.bea.security.providers.authorization.asi.ASIAuthorizerMBeanImpl;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads the ASI authorizer's configuration as the management host does: each line NAME=VALUE of
 * the file is bound onto the provider's bean, then the bean's settings are printed.
 * Argument: the configuration file.
 */
public class ASIConfigurationExample {

    public static void main(String[] args) throws Exception {
        ASIAuthorizerMBeanBinder binder = new ASIAuthorizerMBeanBinder();
        for (String line : Files.readAllLines(Paths.get(args[0]))) {
            int eq = line.indexOf('=');
            if (eq > 0 && !line.startsWith("#")) {
                binder.bindAttribute(line.substring(0, eq).trim(), line.substring(eq + 1));
            }
        }
        ASIAuthorizerMBeanImpl bean = (ASIAuthorizerMBeanImpl)binder.getBean();
        Map<String, Object> settings = new TreeMap<String, Object>();
        for (Method m : ASIAuthorizerMBeanImpl.class.getDeclaredMethods()) {
            if (m.getName().startsWith("get") && m.getParameterCount() == 0 && !m.getName().equals("getRealm")) {
                Object value = m.invoke(bean);
                settings.put(m.getName().substring(3), value instanceof String[] ? Arrays.asList((String[])value) : value);
            }
        }
        settings.forEach((name, value) -> System.out.println(name + " = " + value));
        System.out.println("dbPasswd set (clear or encrypted): " + bean.isdbPasswdEncryptedSet());
    }
}
