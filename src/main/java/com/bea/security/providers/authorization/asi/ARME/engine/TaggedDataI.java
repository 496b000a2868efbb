/*
 * Pairs a tag with an AttributeValue that is either owned, a private copy, or shared by reference
 * with another holder. Changes made here (appending, setting and clearing) take effect only on an
 * owned value and quietly do nothing on a shared one. aquire turns a shared value into an owned
 * copy first. Copying a TaggedDataI keeps the source's mode: owned values are deep-copied, shared
 * ones stay shared.
 */
package com.bea.security.providers.authorization.asi.ARME.engine;

import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;

public class TaggedDataI
{
	private String myTag;
	private AttributeValue myAttributeValue;
	private boolean ownAttribute;

	/**
	 * Leaves the tag null until setTag is called; the value starts empty as a list or a scalar.
	 */
	public TaggedDataI( boolean isList )
	{
		this.myAttributeValue = new AttributeValue( isList );
		this.ownAttribute = true;
	}

	public TaggedDataI( String strTag, AttributeValue value )
	{
		this.myTag = strTag;

		this.myAttributeValue = new AttributeValue( value );

		this.ownAttribute = true;
	}

	public TaggedDataI( String strTag, AttributeValue value, boolean useReference )
	{
		this.myTag = strTag;

		// useReference true stores the caller's object itself, so later changes the caller makes
		// are visible here and setValue, appendValue and clear do nothing.
		this.ownAttribute = ( !useReference );
		if ( true == this.ownAttribute )
			this.myAttributeValue = new AttributeValue( value );
		else
			this.myAttributeValue = value;
	}

	public TaggedDataI( TaggedDataI init )
	{
		this.myTag = init.myTag;
		this.ownAttribute = init.ownAttribute;

		if ( true == this.ownAttribute )
			this.myAttributeValue = new AttributeValue( init.myAttributeValue );
		else
			this.myAttributeValue = init.myAttributeValue;
	}

	public void setTag( String strName )
	{
		if ( null != strName )
			this.myTag = strName;
		else this.myTag = "";
	}

	/**
	 * Scalar values and shared values ignore the call.
	 */
	public void appendValue( String value ) throws ArmeRuntimeException
	{
		if ( ( true == this.ownAttribute ) && ( true == this.myAttributeValue.isList() ) )
			this.myAttributeValue.addValue( value, false );
	}

	private TaggedDataI assignOperator( TaggedDataI rhs )
	{
		if ( this == rhs )
			return this;

		this.myTag = rhs.myTag;
		this.ownAttribute = rhs.ownAttribute;

		if ( true == this.ownAttribute )
			this.myAttributeValue = new AttributeValue( rhs.myAttributeValue );
		else
			this.myAttributeValue = rhs.myAttributeValue;

		return this;
	}

	public void setValue( AttributeValue value ) throws ArmeRuntimeException
	{
		if ( true == this.ownAttribute )
			this.myAttributeValue.assignOperator( value );
	}

	/**
	 * A list returns its element at idx. A scalar answers only index 0 with its single value, and
	 * returns null for any other index.
	 */
	public String elementAtOperator( int idx ) throws ArmeRuntimeException
	{
		if ( true == this.myAttributeValue.isList() )
			return this.myAttributeValue.elementAtOperator( idx );
		if ( idx == 0 )
			return this.myAttributeValue.getValue();

		return null;
	}

	private int size()
	{
		return this.myAttributeValue.size();
	}

	/**
	 * Empty only when the tag is null or blank and the value has no entries; a tag alone or a
	 * value alone makes this false.
	 */
	public boolean empty() {
		if ( ( ( this.myTag == null ) || ( this.myTag.trim().length() == 0 ) ) && ( 0 == size() ) )
			return true;

		return false;
	}

	public String getTag()
	{
		return this.myTag;
	}

	public AttributeValue getData()
	{
		return this.myAttributeValue;
	}

	/**
	 * After this call the instance owns its value, so the mutators work on it from then on. A
	 * value that is already owned is left as is.
	 */
	public void aquire() {
		if ( false == this.ownAttribute )
		{
			this.myAttributeValue = new AttributeValue( this.myAttributeValue );
			this.ownAttribute = true;
		}
	}

	/**
	 * Keeps whether the value is a list or a scalar while dropping its entries and the tag.
	 */
	public void clear() {
		if ( true == this.ownAttribute )
		{
			boolean isList = this.myAttributeValue.isList();
			this.myAttributeValue = new AttributeValue( isList );
			this.myTag = "";
		}
	}

	/**
	 * Example: tag color with list values red and blue gives <DATA key="color" type="list"
	 * ><VALUE><![CDATA[red]]></VALUE><VALUE><![CDATA[blue]]></VALUE></DATA>.
	 */
	public String toXMLString() throws ArmeRuntimeException
	{
		StringBuffer rep = new StringBuffer();

		rep.append( "<DATA key=\"" );
		rep.append( this.myTag );
		rep.append( "\" type=\"" );

		if ( true == this.myAttributeValue.isList() )
			rep.append( "list\" " );
		else rep.append( "scalar\" " );

		rep.append( ">" );

		for ( int i = 0; i < size(); ++i )
		{
			rep.append( "<VALUE><![CDATA[" );
			rep.append( elementAtOperator( i ) );
			rep.append( "]]></VALUE>" );
		}

		rep.append( "</DATA>" );

		return rep.toString();
	}
}
