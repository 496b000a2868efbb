package com.bea.security.providers.utils;

import com.bea.security.providers.authorization.asi.ASIAuthorizerMBean;
import com.bea.security.providers.authorization.asi.Text;

/**
 * Makes the qualified names of users in the providers' directory.
 */
public class UserUtils {

    private static UserUtils instance = new UserUtils(Text.HARD_CODE_DIRECTORY);

    private final String directory;

    private UserUtils(String directory) {
        this.directory = directory;
    }

    /**
     * Takes the directory of the providers' configuration.
     */
    public static synchronized void Initialize(ASIAuthorizerMBean mbean) {
        instance = new UserUtils(mbean.getDirectory());
    }

    public static synchronized UserUtils GetInstance() {
        return instance;
    }

    /**
     * @return the name as //user/&lt;directory&gt;/&lt;name&gt;/
     */
    public String makeLongUserName(String name) {
        return "//user/" + directory + "/" + name + "/";
    }
}
