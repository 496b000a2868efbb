/*
 * Exposes one SchemaTypeSystem for this package, created once during class initialization. It is
 * built by reflectively loading the xbean implementation class and passing this holder class to
 * its constructor.
 */
package talletix.system.saml2_sp;

import com.bea.xml.SchemaTypeSystem;

import java.lang.reflect.Constructor;

/**
 * Holds the compiled SchemaTypeSystem for this package, loaded
 * reflectively through the class loader of this class.
 */
public class TypeSystemHolder
{
    public static final SchemaTypeSystem typeSystem =
      loadTypeSystem();

    /**
     * Every failure is wrapped in a RuntimeException thrown during static initialization, so the
     * first use of TypeSystemHolder fails with an ExceptionInInitializerError.
     */
    private static final SchemaTypeSystem loadTypeSystem()
    {
        String name =
            "com.bea.xbean.schema.SchemaTypeSystemImpl";
        try
        {
            Class xbean =
            Class.forName(name, true, TypeSystemHolder.class.getClassLoader());
            Constructor constructor =
            xbean.getConstructor(new Class[] { Class.class });
            return (SchemaTypeSystem)
            constructor.newInstance(new Object[] { TypeSystemHolder.class });
        }
        catch (ClassNotFoundException e)
        {
            throw new RuntimeException(
            "Cannot load com.bea.xbean.SchemaTypeSystemImpl" +
            ": make sure xbean.jar is on the classpath.", e);
        }
        catch (Exception e)
        {
            throw new RuntimeException(
            "Could not instantiate SchemaTypeSystemImpl (" + e.toString() +
            "): is the version of xbean.jar correct?", e);
        }
    }

    /**
     * Private so the class is used only through its static field.
     */
    private TypeSystemHolder()
    {
    }
}
