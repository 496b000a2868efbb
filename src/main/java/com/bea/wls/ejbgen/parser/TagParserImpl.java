/*
 * Builds a bean's JndiName from its jndi-name tag. The helper finds the tag, and a parser made for
 * this call turns the tag's values into text, filling in ${...} from this bean's template
 * properties. The remote and local names are then wrapped in the prefix and suffix taken from the
 * Options singleton.
 */
package com.bea.wls.ejbgen.parser;

import com.bea.wls.ejbgen.Bean;
import com.bea.wls.ejbgen.JndiName;
import com.bea.wls.ejbgen.Options;
import com.bea.wls.ejbgen.Tags;
import com.bea.wls.ejbgen.parser.internal.AnnotationValueExtractorFactoryImpl;
import com.bea.wls.ejbgen.parser.internal.EnumAnnotationValuePostProcessorImpl;
import com.bea.wls.ejbgen.parser.internal.StringAnnotationValuePostProcessorImpl;
import com.bea.wls.ejbgen.support.MessageTemplatePropertiesImpl;
import org.apache.xmlbeans.impl.jam.JAnnotation;
import org.apache.xmlbeans.impl.jam.JClass;

/**
 * Reads the jndi-name tag of the bean class. ${...} in a name is filled in from the bean's
 * properties, and the -jndiPrefix and -jndiSuffix options are put around each name.
 */
public class TagParserImpl implements TagParser {
    private final Bean bean;
    private final TagParserHelper helper;

    public TagParserImpl(Bean bean, TagParserHelper helper) {
        this.bean = bean;
        this.helper = helper;
    }

    @Override
    public JndiName findJndiName(JClass cls) {
        JAnnotation[] annotations = helper.findAllClassAnnotations(cls, Tags.JNDI_NAME);
        // With no tag anywhere, the result is a JndiName with both names null, not null itself.
        if (0 == annotations.length) {
            return new JndiName(null, null);
        }
        JAnnotationParserImpl parser = new JAnnotationParserImpl();
        // The parser is built on each call because its string post-processor is bound to this
        // bean's template and EJB name.
        parser.setAnnotationValueExtractorFactory(new AnnotationValueExtractorFactoryImpl(
            new EnumAnnotationValuePostProcessorImpl(),
            new StringAnnotationValuePostProcessorImpl(
                new MessageTemplatePropertiesImpl(bean.getBeanTemplate(), bean.getEJBName()))));
        // Only the first occurrence the helper returns is read, and any later ones are ignored.
        AnnotationAttributes attrs = parser.parse(annotations[0]);
        return new JndiName(decorate(attrs.getAttributeValueAsString("remote")),
                            decorate(attrs.getAttributeValueAsString("local")));
    }

    private String decorate(String name) {
        Options options = Options.getInstance();
        // A missing attribute stays null rather than becoming prefix + "null" + suffix. For
        // example, prefix "ejb/", name "Foo" and an empty suffix give "ejb/Foo".
        return null == name ? null : options.getJNDIPrefix() + name + options.getJNDISuffix();
    }
}
