/*
 * Tests AttributeElementFactory. It parses ASI text into typed attribute elements (lists, dates,
 * numbers and strings) and writes them back as text. It copies values only when asked and converts
 * values to a requested Java type. A converter registered with TypeConverterRegistry takes over
 * its own type in both directions.
 */
package com.jalrazo.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrazo.BadParameterException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class AttributeElementFactoryTest {

    // 15 January 2024 12:30:00 UTC
    private static final Date NOON = new Date(1705321800000L);

    @Test
    void elementsAreReadFromASITextAndWrittenBack() throws Exception {
        // A comma inside quotes stays within its element, and unquoted 7 and true become an
        // Integer and a Boolean.
        AttributeElement list = AttributeElementFactory.makeFromASIText("groups", "[\"a, b\", \"c\", 7, true]");
        assertTrue(list.isList());
        assertEquals(List.of("a, b", "c", 7, true), list.getValue());
        // Writing back quotes only the string elements.
        assertEquals("[\"a, b\", \"c\", 7, true]", AttributeElementFactory.getASITextValue(list));
        // getASIValue turns every element into its string form.
        assertArrayEquals(new String[] { "a, b", "c", "7", "true" }, AttributeElementFactory.getASIValue(list));

        // Text in the form month/day/year hour:minute:second becomes a Date.
        AttributeElement date = AttributeElementFactory.makeFromASIText("when", "01/15/2024 12:30:00");
        assertEquals(NOON, date.getValue());
        assertEquals("date", date.getASIType());
        assertEquals("01/15/2024 12:30:00", AttributeElementFactory.getASITextValue(date));

        // 5000000000 exceeds the int maximum of 2147483647, so it becomes a Long.
        assertEquals(5000000000L, AttributeElementFactory.makeFromASIText("big", "5000000000").getValue());
        // Text that is not a number, date or list stays a String.
        assertEquals("plain text", AttributeElementFactory.makeFromASIText("s", "plain text").getValue());
        // A bracketed list holding only spaces becomes an empty list.
        assertTrue(((List<?>)AttributeElementFactory.makeFromASIText("empty", "[ ]").getValue()).isEmpty());
        assertNull(AttributeElementFactory.getASIValue(AttributeElementFactory.createAttributeElement("none", null)));
        // An empty name is rejected.
        assertThrows(BadParameterException.class, () -> AttributeElementFactory.makeFromASIText("", "1"));
    }

    @Test
    void valuesAreCopiedOnlyWhenAsked() throws Exception {
        List<String> values = new ArrayList<String>(List.of("x"));
        AttributeElement kept = AttributeElementFactory.createAttributeElement("a", values);
        AttributeElement copied = AttributeElementFactory.createAttributeElement("a", values, true);
        AttributeElement clone = (AttributeElement)copied.clone();
        values.add("y");
        ((List<String>)copied.getValue()).add("z");
        // Without the copy flag the element shares the caller's list, so adding y shows through.
        assertEquals(List.of("x", "y"), kept.getValue());
        // The clone was taken before z was added to copied and does not see it.
        assertEquals(List.of("x"), clone.getValue());
        // An array value is stored as a list.
        assertEquals(List.of("x"), AttributeElementFactory.createAttributeElement("a", new String[] { "x" }).getValue());
    }

    @Test
    void valuesAreConvertedToTheTypeAskedFor() throws Exception {
        AttributeElement number = AttributeElementFactory.createAttributeElement("n", "42");
        // The same string 42 converts to an Integer, or is returned as it is for String.
        assertEquals(42, AttributeElementFactory.getValueAs(number, Integer.class));
        assertEquals("42", AttributeElementFactory.getValueAs(number, String.class));
        assertEquals(NOON, AttributeElementFactory.getValueAs(
            AttributeElementFactory.createAttributeElement("d", "01/15/2024 12:30:00"), Date.class));
        // Each list element is converted to give an Integer array.
        assertArrayEquals(new Integer[] { 1, 2 }, (Integer[])AttributeElementFactory.getValueAs(
            AttributeElementFactory.createAttributeElement("l", new String[] { "1", "2" }), Integer[].class));

        // 42 cannot become a Boolean, and a cannot become an Integer: both are conversion
        // failures.
        assertThrows(TypeConversionException.class, () -> AttributeElementFactory.getValueAs(number, Boolean.class));
        assertThrows(TypeConversionException.class, () -> AttributeElementFactory.getValueAs(
            AttributeElementFactory.createAttributeElement("x", "a"), Integer.class));
        // StringBuffer has no converter, and a list cannot become a single Integer; both are
        // unsupported types.
        assertThrows(UnsupportedTypeException.class, () -> AttributeElementFactory.getValueAs(number, StringBuffer.class));
        assertThrows(UnsupportedTypeException.class, () -> AttributeElementFactory.getValueAs(
            AttributeElementFactory.createAttributeElement("l", new String[] { "1" }), Integer.class));
    }

    /** A point written x:y in ASI text. */
    static class Point {
        final int x;
        final int y;

        Point(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    public static class PointConverter implements TypeConverter {
        public Class getJavaType() {
            return Point.class;
        }

        public String getASIType() {
            return "point";
        }

        /**
         * A Point(1, 2) is written as 1:2.
         */
        public String toASI(Object value) {
            return ((Point)value).x + ":" + ((Point)value).y;
        }

        public Object fromASI(String text) {
            // 3:4 splits into the parts 3 and 4, giving Point(3, 4); any other part count throws,
            // and a part that is not a number makes parseInt throw.
            String[] parts = text.split(":");
            if (parts.length != 2)
                throw new TypeConversionException(text);
            return new Point(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        }
    }

    @Test
    void registeredConvertersHandleTheirTypes() throws Exception {
        // This test does not unregister the converter, so it stays in the static registry for
        // tests that run later.
        TypeConverterRegistry.register(new PointConverter());
        AttributeElement point = AttributeElementFactory.createAttributeElement("p", new Point(1, 2));
        assertEquals("point", point.getASIType());
        assertEquals("1:2", AttributeElementFactory.getASITextValue(point));
        Point read = (Point)AttributeElementFactory.getValueAs(AttributeElementFactory.createAttributeElement("p", "3:4"), Point.class);
        assertEquals(4, read.y);
        // A StringBuffer has no converter of its own, so it is stored as one string rather than a
        // list.
        assertFalse(AttributeElementFactory.createAttributeElement("s", new StringBuffer("b")).isList());
        assertEquals("string", AttributeElementFactory.createAttributeElement("s", new StringBuffer("b")).getASIType());
    }
}
