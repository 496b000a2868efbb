/*
 * Reads an EJB name from the first annotation that the parser helper finds on a class for a given
 * tag. initialize builds a fresh annotation parser from the optional template properties and
 * parses that one annotation. It then returns the configured attribute's string value with its
 * double quotes trimmed.
 */
package com.bea.wls.ejbgen;

import com.bea.sgen.util.Assertion;
import org.apache.xmlbeans.impl.jam.JAnnotation;
import org.apache.xmlbeans.impl.jam.JClass;
import com.bea.wls.ejbgen.parser.AnnotationAttributes;
import com.bea.wls.ejbgen.parser.JAnnotationParser;
import com.bea.wls.ejbgen.parser.JAnnotationParserImpl;
import com.bea.wls.ejbgen.parser.TagParserHelper;
import com.bea.wls.ejbgen.parser.internal.AnnotationValueExtractorFactory;
import com.bea.wls.ejbgen.parser.internal.AnnotationValueExtractorFactoryImpl;
import com.bea.wls.ejbgen.parser.internal.EnumAnnotationValuePostProcessorImpl;
import com.bea.wls.ejbgen.parser.internal.StringAnnotationValuePostProcessorImpl;
import com.bea.wls.ejbgen.support.MessageTemplate;
import com.bea.wls.ejbgen.support.MessageTemplatePropertiesImpl;

import java.util.Properties;

public class EJBNameInitializerImpl implements EJBNameInitializer {
	private final TagParserHelper parserHelper;
	private final String ejbNameAttribute;
	
	/**
	 * Both arguments are checked up front, so a missing helper or an empty attribute name fails
	 * here rather than on the first lookup.
	 */
	public EJBNameInitializerImpl(final TagParserHelper parserHelper, final String ejbNameAttribute) {
		Assertion.notNull(parserHelper);
		Assertion.notEmpty(ejbNameAttribute);
		this.parserHelper = parserHelper;
		this.ejbNameAttribute = ejbNameAttribute;
	}
	
	public String initialize(final org.apache.xmlbeans.impl.jam.JClass cls, final EJBGenTag tag, final Properties template) {
		final JAnnotation[] annotations = this.parserHelper.findAllClassAnnotations(cls, tag);
		// A null or empty result means the tag is absent, so null is returned and no parser is
		// built.
		if(null == annotations || 0 == annotations.length){
                        return null;
		}
		else{
			// Only the first annotation is read; any further ones for the same tag are ignored.
			final JAnnotation annotation = annotations[0];
			final JAnnotationParser parser = this.doGetAnnotationParser(template);
			final AnnotationAttributes attrs = parser.parse(annotation);
			final String result = attrs.getAttributeValueAsString(this.ejbNameAttribute);
			return  Utils.trimDoubleQuotes(result);
		}
	}

	private JAnnotationParser doGetAnnotationParser(final Properties template) {
		// A null template is replaced by empty Properties, so the message template always has a
		// source.
		final Properties templateForUse = null == template ? new Properties() : template;
		final MessageTemplate mt = new MessageTemplatePropertiesImpl(templateForUse, null);
		final EnumAnnotationValuePostProcessorImpl enumPostProcessor = new EnumAnnotationValuePostProcessorImpl();
		final StringAnnotationValuePostProcessorImpl avpp = new StringAnnotationValuePostProcessorImpl(mt);
		final AnnotationValueExtractorFactory extractorFactory = new AnnotationValueExtractorFactoryImpl(
				enumPostProcessor,
				avpp
		);
		// The extractor factory can only be set through the implementation class, so this cast
		// depends on the object created here.
		final JAnnotationParser result = new JAnnotationParserImpl();
		((JAnnotationParserImpl)result).setAnnotationValueExtractorFactory(extractorFactory);
		return result;
	}
}
