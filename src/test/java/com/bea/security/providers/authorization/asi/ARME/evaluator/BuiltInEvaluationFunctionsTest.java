/*
 * Looks up built-in condition functions by name through BoolEvaluator and calls them with
 * ValueHolder arguments, each holding a single value, a bag, or nothing. It traces arithmetic,
 * bags, higher-order bag functions, comparisons, conversions, date and time arithmetic, time
 * ranges, name matching and IP lists. For each family it shows the result and which inputs are
 * refused. One implementation serves a family of names, so the name is passed both to find the
 * function and to evaluate it.
 */
package com.bea.security.providers.authorization.asi.ARME.evaluator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeBoolEvalInternalException;
import com.jalrazo.BadParameterException;

import java.util.Arrays;

import oracle.security.jps.az.common.info.AttributeEntry;
import oracle.security.jps.az.common.info.Expression;
import oracle.security.jps.service.policystore.info.DataType;
import oracle.security.jps.service.policystore.info.OpssBoolean;
import oracle.security.jps.service.policystore.info.OpssDate;
import oracle.security.jps.service.policystore.info.OpssDateTime;
import oracle.security.jps.service.policystore.info.OpssDayTimeDuration;
import oracle.security.jps.service.policystore.info.OpssDouble;
import oracle.security.jps.service.policystore.info.OpssIPAddress;
import oracle.security.jps.service.policystore.info.OpssInteger;
import oracle.security.jps.service.policystore.info.OpssRFC822Name;
import oracle.security.jps.service.policystore.info.OpssString;
import oracle.security.jps.service.policystore.info.OpssTime;
import oracle.security.jps.service.policystore.info.OpssX500Name;
import oracle.security.jps.service.policystore.info.OpssYearMonthDuration;
import oracle.security.jps.service.policystore.info.ValueCollection;

import org.junit.jupiter.api.Test;

/**
 * The built-in functions, found by name through the boolean evaluator.
 */
class BuiltInEvaluationFunctionsTest {

    /**
     * Built with null arguments, which is enough for looking up functions by name and for
     * evaluating a condition made only of literal values.
     */
    private final BoolEvaluator evaluator = new BoolEvaluator(null, null, null);

    private static ValueHolder value(DataType value) {
        ValueHolder holder = new ValueHolder();
        holder.setValue(value);
        return holder;
    }

    /**
     * Fills the holder's collection instead of its single value; with no arguments it gives an
     * empty bag.
     */
    private static ValueHolder bag(DataType... values) {
        ValueCollection collection = new ValueCollection();
        collection.setValues(Arrays.asList(values));
        ValueHolder holder = new ValueHolder();
        holder.setCollection(collection);
        return holder;
    }

    private static ValueHolder integer(int i) {
        return value(new OpssInteger(i));
    }

    private static ValueHolder string(String s) {
        return value(new OpssString(s));
    }

    /**
     * The name goes in twice: once to find the implementation and once to choose the operation
     * inside it.
     */
    private ValueHolder call(String function, ValueHolder... args) throws Exception {
        return evaluator.findBuiltInEvalFunc(function).evaluate(args, function);
    }

    /**
     * Casts the result to OpssBoolean, so only functions that return a boolean can be called
     * through this helper.
     */
    private boolean test(String function, ValueHolder... args) throws Exception {
        return ((OpssBoolean)call(function, args).getValue()).booleanValue();
    }

    @Test
    void arithmeticComputesAndChecksItsArguments() throws Exception {
        // INTEGER_ADD accepts more than two operands, 2 + 3 + 4 = 9; subtract takes exactly two, 2
        // - 3 = -1.
        assertEquals(new OpssInteger(9), call("INTEGER_ADD", integer(2), integer(3), integer(4)).getValue());
        assertEquals(new OpssInteger(-1), call("INTEGER_SUBTRACT", integer(2), integer(3)).getValue());
        assertEquals(new OpssDouble(0.25), call("DOUBLE_DIVIDE", value(new OpssDouble(1)), value(new OpssDouble(4))).getValue());
        // 2.5 rounds up to 3.
        assertEquals(new OpssDouble(3), call("ROUND", value(new OpssDouble(2.5))).getValue());

        // Division by zero raises DivideByZeroException for both integer and double operands.
        assertThrows(DivideByZeroException.class, () -> call("INTEGER_DIVIDE", integer(1), integer(0)));
        assertThrows(DivideByZeroException.class, () -> call("DOUBLE_DIVIDE", value(new OpssDouble(1)), value(new OpssDouble(0))));
        // Add needs at least two operands and subtract exactly two. Mixed integer and double
        // operands, a bag where one value is expected, and an empty holder are all rejected.
        assertThrows(BadParameterException.class, () -> call("INTEGER_ADD", integer(2)));
        assertThrows(BadParameterException.class, () -> call("INTEGER_SUBTRACT", integer(2), integer(3), integer(4)));
        assertThrows(BadParameterException.class, () -> call("INTEGER_ADD", integer(2), value(new OpssDouble(3))));
        assertThrows(BadParameterException.class, () -> call("INTEGER_ABS", bag(new OpssInteger(1))));
        assertThrows(BadParameterException.class, () -> call("INTEGER_SUBTRACT", integer(2), new ValueHolder()));
    }

    @Test
    void functionNamesAndArgumentsAreChecked() {
        ArithmeticEvaluationFunction arithmetic = new ArithmeticEvaluationFunction();
        // A null name, null arguments or an unknown name is a parameter error, raised before any
        // family dispatch.
        assertThrows(BadParameterException.class, () -> arithmetic.evaluate(new ValueHolder[0], null));
        assertThrows(BadParameterException.class, () -> arithmetic.evaluate(null, "INTEGER_ADD"));
        assertThrows(BadParameterException.class, () -> arithmetic.evaluate(new ValueHolder[0], "NO_SUCH_FUNCTION"));
        // a known function of another family
        assertThrows(ArmeBoolEvalInternalException.class,
                     () -> arithmetic.evaluate(new ValueHolder[] { integer(1) }, "INTEGER_TO_DOUBLE"));
    }

    @Test
    void bagsHoldTheirValuesOfOneType() throws Exception {
        // The bag keeps its values in argument order, an empty bag is allowed, and mixing a string
        // with an integer is rejected.
        assertEquals(Arrays.asList(new OpssString("a"), new OpssString("b")), call("STRING_BAG", string("a"), string("b")).getList());
        assertTrue(call("INTEGER_BAG").getList().isEmpty());
        assertThrows(BadParameterException.class, () -> call("STRING_BAG", string("a"), integer(1)));
    }

    @Test
    void higherOrderBagFunctionsApplyTheNamedFunction() throws Exception {
        // The applied function arrives as a string value naming it.
        ValueHolder greater = string("INTEGER_GREATER_THAN");
        // ANY_OF with 5 against 7 and 3: 5 > 3 holds, so the result is true. ALL_OF fails on 5 >
        // 7, 9 exceeds both, and ANY_OF over an empty bag is false.
        assertTrue(test("ANY_OF", greater, integer(5), bag(new OpssInteger(7), new OpssInteger(3))));
        assertFalse(test("ALL_OF", greater, integer(5), bag(new OpssInteger(7), new OpssInteger(3))));
        assertTrue(test("ALL_OF", greater, integer(9), bag(new OpssInteger(7), new OpssInteger(3))));
        assertFalse(test("ANY_OF", greater, integer(5), bag()));

        ValueHolder left = bag(new OpssInteger(5), new OpssInteger(9));
        ValueHolder right = bag(new OpssInteger(2), new OpssInteger(6));
        // ANY_OF_ALL: 9 exceeds both 2 and 6, so true. ALL_OF_ALL fails on 5 > 6. ALL_OF_ANY holds
        // because 5 and 9 each exceed 2.
        assertTrue(test("ANY_OF_ALL", greater, left, right));
        assertFalse(test("ALL_OF_ALL", greater, left, right));
        assertTrue(test("ALL_OF_ANY", greater, left, right));
        // ANY_OF_ANY with less-than holds on 5 < 6; against the single value 1, no left value is
        // smaller, so it is false.
        assertTrue(test("ANY_OF_ANY", string("INTEGER_LESS_THAN"), left, right));
        assertFalse(test("ANY_OF_ANY", string("INTEGER_LESS_THAN"), left, bag(new OpssInteger(1))));

        // MAP applies the conversion to each bag member in order, 5 and 9 becoming 5.0 and 9.0;
        // without a bag it is rejected.
        assertEquals(Arrays.asList(new OpssDouble(5), new OpssDouble(9)),
                     call("MAP", string("INTEGER_TO_DOUBLE"), left).getList());
        assertThrows(BadParameterException.class, () -> call("MAP", string("INTEGER_TO_DOUBLE")));
    }

    @Test
    void comparisonsOrderTheirValues() throws Exception {
        assertTrue(test("INTEGER_GREATER_THAN", integer(5), integer(3)));
        // Equal values fail the strict test and pass the or-equal one; 2.5 <= 2.25 is false.
        assertFalse(test("INTEGER_GREATER_THAN", integer(3), integer(3)));
        assertTrue(test("INTEGER_GREATER_THAN_OR_EQUAL", integer(3), integer(3)));
        assertTrue(test("STRING_LESS_THAN", string("apple"), string("banana")));
        assertFalse(test("DOUBLE_LESS_THAN_OR_EQUAL", value(new OpssDouble(2.5)), value(new OpssDouble(2.25))));
        // 10:00 at +01:00 is 09:00 UTC
        assertTrue(test("TIME_LESS_THAN", value(OpssTime.valueOf("10:00:00+01:00")), value(OpssTime.valueOf("09:30:00Z"))));
        // The values differ only in the fraction of a second: .5 against .25.
        assertTrue(test("DATE_TIME_GREATER_THAN", value(OpssDateTime.valueOf("2024-01-15T10:00:00.5Z")),
                        value(OpssDateTime.valueOf("2024-01-15T10:00:00.25Z"))));
        assertTrue(test("DATE_LESS_THAN_OR_EQUAL", value(OpssDate.valueOf("2024-01-15")), value(OpssDate.valueOf("2024-01-15"))));
        // A one-argument comparison and time text passed as strings are both rejected.
        assertThrows(BadParameterException.class, () -> call("DATE_GREATER_THAN_OR_EQUAL", value(OpssDate.valueOf("2024-01-15"))));
        assertThrows(BadParameterException.class, () -> call("TIME_LESS_THAN", string("10:00:00"), string("11:00:00")));
    }

    @Test
    void conversionsReadAndWriteText() throws Exception {
        // The leading space is accepted, 1 reads as true, while 4x2 and a day the month lacks are
        // rejected.
        assertEquals(new OpssInteger(42), call("INTEGER_FROM_STRING", string(" 42")).getValue());
        assertEquals(OpssBoolean.getOpssBoolean(true), call("BOOLEAN_FROM_STRING", string("1")).getValue());
        assertEquals(OpssRFC822Name.valueOf("joe@example.com"), call("RF822_NAME_FROM_STRING", string("joe@example.com")).getValue());
        assertThrows(BadParameterException.class, () -> call("INTEGER_FROM_STRING", string("4x2")));
        assertThrows(BadParameterException.class, () -> call("DATE_FROM_STRING", string("2024-02-30")));

        // Text output keeps the date's offset, trims the fraction .500 to .5 and keeps a named
        // zone.
        assertEquals(new OpssString("2024-02-29+05:00"), call("STRING_FROM_DATE", value(OpssDate.valueOf("2024-02-29+05:00"))).getValue());
        assertEquals(new OpssString("2024-02-29T23:59:59.5 Europe/Paris"),
                     call("STRING_FROM_DATE_TIME", value(OpssDateTime.valueOf("2024-02-29T23:59:59.500 Europe/Paris"))).getValue());
        assertEquals(new OpssString("7"), call("STRING_FROM_INTEGER", integer(7)).getValue());
        // An empty holder converts to a null value rather than an error.
        assertNull(call("STRING_FROM_INTEGER", new ValueHolder()).getValue());

        // 7.9 truncates to 7 rather than rounding, and INTEGER_TO_DOUBLE rejects a double input.
        assertEquals(new OpssInteger(7), call("DOUBLE_TO_INTEGER", value(new OpssDouble(7.9))).getValue());
        assertEquals(new OpssDouble(7), call("INTEGER_TO_DOUBLE", integer(7)).getValue());
        assertThrows(BadParameterException.class, () -> call("INTEGER_TO_DOUBLE", value(new OpssDouble(7))));
    }

    @Test
    void dateTimeArithmeticAddsAndSubtractsDurations() throws Exception {
        // the fractions of a second carry into the seconds
        assertEquals("2024-02-02T00:00:01.25Z",
                     call("DATE_TIME_ADD_DAYTIME_DURATION", value(OpssDateTime.valueOf("2024-01-31T23:00:00.75Z")),
                          value(OpssDayTimeDuration.valueOf("P1DT1H0.5S"))).getValue().toString());
        // Subtracting 0.5 s from 23:00:00 borrows into the previous minute: 22:59:59.5.
        assertEquals("2024-01-31T22:59:59.5Z",
                     call("DATE_TIME_SUBTRACT_DAYTIME_DURATION", value(OpssDateTime.valueOf("2024-01-31T23:00:00Z")),
                          value(OpssDayTimeDuration.valueOf("PT0.5S"))).getValue().toString());
        // A negative duration subtracts: 23:00:00 minus 1 h 1.5 s is 21:59:58.5.
        assertEquals("2024-01-31T21:59:58.5Z",
                     call("DATE_TIME_ADD_DAYTIME_DURATION", value(OpssDateTime.valueOf("2024-01-31T23:00:00Z")),
                          value(OpssDayTimeDuration.valueOf("-PT1H1.5S"))).getValue().toString());
        // One month back from a 31st lands on the last day of the shorter month, here a leap-year
        // 29th, keeping the time and the named zone.
        assertEquals("2024-02-29T10:00:00 America/New_York",
                     call("DATE_TIME_SUBTRACT_YEARMONTH_DURATION", value(OpssDateTime.valueOf("2024-03-31T10:00:00 America/New_York")),
                          value(OpssYearMonthDuration.valueOf("P1M"))).getValue().toString());
        // A 31st plus one year and one month clamps to the 28th in a non-leap year.
        OpssDate date = (OpssDate)call("DATE_ADD_YEARMONTH_DURATION", value(OpssDate.valueOf("2024-01-31")),
                                       value(OpssYearMonthDuration.valueOf("P1Y1M"))).getValue();
        assertEquals("2025-02-28", date.toISODateString());
        // A year count that large cannot be applied and is rejected as a bad parameter.
        assertThrows(BadParameterException.class,
                     () -> call("DATE_SUBTRACT_YEARMONTH_DURATION", value(OpssDate.valueOf("2024-01-31")),
                                value(OpssYearMonthDuration.valueOf("P9999999999Y"))));
        // A year-month duration passed to the day-time addition is rejected.
        assertThrows(BadParameterException.class,
                     () -> call("DATE_TIME_ADD_DAYTIME_DURATION", value(OpssDateTime.valueOf("2024-01-31T23:00:00Z")),
                                value(OpssYearMonthDuration.valueOf("P1M"))));
    }

    @Test
    void timeInRangeTakesTheZoneOfTheFirstTime() throws Exception {
        // 10:00 lies between 09:00 and 17:00, and the lower bound is inclusive, so 09:00 also
        // passes.
        assertTrue(test("TIME_IN_RANGE", value(OpssTime.valueOf("10:00:00")), value(OpssTime.valueOf("09:00:00")),
                        value(OpssTime.valueOf("17:00:00"))));
        assertTrue(test("TIME_IN_RANGE", value(OpssTime.valueOf("09:00:00")), value(OpssTime.valueOf("09:00:00")),
                        value(OpssTime.valueOf("17:00:00"))));
        // Bounds without a zone take the first time's +02:00, so 10:00 lies after the 09:00 to
        // 09:30 range.
        assertFalse(test("TIME_IN_RANGE", value(OpssTime.valueOf("10:00:00+02:00")), value(OpssTime.valueOf("09:00:00")),
                         value(OpssTime.valueOf("09:30:00"))));
        // the bounds keep their own zone: 09:00Z is 11:00 at +02:00
        assertFalse(test("TIME_IN_RANGE", value(OpssTime.valueOf("10:00:00+02:00")), value(OpssTime.valueOf("09:00:00Z")),
                         value(OpssTime.valueOf("17:00:00Z"))));
    }

    @Test
    void nameMatchesCompareDomainsAndDistinguishedNames() throws Exception {
        ValueHolder joe = value(OpssRFC822Name.valueOf("Joe@Mail.Example.com"));
        // A pattern starting with a dot matches any host below that domain, and a bare host
        // matches that host regardless of case. A full address matches only when the local part
        // has the same case; the host part ignores case. A parent domain without the dot does not
        // match a subdomain.
        assertTrue(test("RFC822_NAME_MATCH", string(".example.com"), value(OpssRFC822Name.valueOf("joe@mail.example.com"))));
        assertTrue(test("RFC822_NAME_MATCH", string("mail.example.com"), joe));
        assertTrue(test("RFC822_NAME_MATCH", string("Joe@MAIL.example.COM"), joe));
        assertFalse(test("RFC822_NAME_MATCH", string("joe@mail.example.com"), joe));
        assertFalse(test("RFC822_NAME_MATCH", string("example.com"), joe));

        ValueHolder name = value(OpssX500Name.valueOf("CN=Joe,OU=Sales,O=Acme,C=US"));
        // A trailing run of RDNs matches regardless of case and spacing, while a partial attribute
        // value does not; a plain string in place of a name is rejected.
        assertTrue(test("X500_NAME_MATCH", value(OpssX500Name.valueOf("o=acme, c=us")), name));
        assertFalse(test("X500_NAME_MATCH", value(OpssX500Name.valueOf("O=cme,C=US")), name));
        assertThrows(BadParameterException.class, () -> call("X500_NAME_MATCH", string("O=Acme"), name));
    }

    @Test
    void ipIsFoundInAList() throws Exception {
        IpEvaluationFunctionImpl ip = new IpEvaluationFunctionImpl();
        ValueHolder list = bag(OpssIPAddress.valueOf("10.0.0.2"), OpssIPAddress.valueOf("::1"));
        // The long and compressed forms of the same IPv6 loopback compare equal, so the address is
        // found in the list.
        assertTrue(ip.evaluate(new ValueHolder[] { value(OpssIPAddress.valueOf("0:0:0:0:0:0:0:1")), list }, "IP_ADDRESS_IS_IN"));
        assertFalse(ip.evaluate(new ValueHolder[] { value(OpssIPAddress.valueOf("10.0.0.1")), list }, "IP_ADDRESS_IS_IN"));
        // The address given as a string is rejected, and a function name from another family
        // raises the internal exception.
        assertThrows(BadParameterException.class,
                     () -> ip.evaluate(new ValueHolder[] { string("10.0.0.2"), list }, "IP_ADDRESS_IS_IN"));
        assertThrows(ArmeBoolEvalInternalException.class,
                     () -> ip.evaluate(new ValueHolder[] { integer(1), integer(2) }, "INTEGER_GREATER_THAN"));
    }

    @Test
    void ipConditionIsEvaluatedByName() throws Exception {
        // The literal address is one of the attribute entry's own values, so the condition
        // evaluates to true without any request context.
        Expression condition = new Expression("IP_ADDRESS_IS_IN", OpssIPAddress.valueOf("10.0.0.2"),
            new AttributeEntry<DataType>("hosts", OpssIPAddress.valueOf("10.0.0.1"), OpssIPAddress.valueOf("10.0.0.2")));
        assertEquals(OpssBoolean.getOpssBoolean(true), evaluator.evaluateExpression(null, condition, null).getResult().getValue());
    }
}
