/*
 * Lookup tables, filled once when the class loads, turn SmileStrategy's Transition and Expression
 * constants into small case numbers so switches can branch on the ordinal. TRANSITION_CASES
 * assigns 1 and 2. The four expression tables hold identical values, UNDEFINED 1, NEUTRAL 2 and
 * SMILING 3, so any of them yields the same case for the same expression. Constants left
 * unassigned keep the array default 0 and match no numbered case.
 */
package com.lanlazo.facialcapture.controller.expression;

// Maps the smile strategy's transition and expression constants to switch case indices.
public final class SmileStrategyMapping {
    public static final int[] TRANSITION_CASES = new int[SmileStrategy.Transition.values().length];
    /**
     * These four have no initializer, so the static block must assign each exactly once, as final
     * fields require.
     */
    public static final int[] EXPRESSION_CASES;
    public static final int[] EXPRESSION_CASES_2;
    public static final int[] EXPRESSION_CASES_3;
    public static final int[] EXPRESSION_CASES_4;

    static {
        TRANSITION_CASES[SmileStrategy.Transition.TO_SMILING.ordinal()] = 1;
        TRANSITION_CASES[SmileStrategy.Transition.TO_NEUTRAL.ordinal()] = 2;
        EXPRESSION_CASES = new int[SmileStrategy.Expression.values().length];
        // Each constant is read once into a local and reused for all four tables, so every table
        // indexes by the same ordinal.
        SmileStrategy.Expression undefined = SmileStrategy.Expression.UNDEFINED;
        EXPRESSION_CASES[undefined.ordinal()] = 1;
        SmileStrategy.Expression neutral = SmileStrategy.Expression.NEUTRAL;
        EXPRESSION_CASES[neutral.ordinal()] = 2;
        SmileStrategy.Expression smiling = SmileStrategy.Expression.SMILING;
        EXPRESSION_CASES[smiling.ordinal()] = 3;
        EXPRESSION_CASES_2 = new int[SmileStrategy.Expression.values().length];
        EXPRESSION_CASES_2[undefined.ordinal()] = 1;
        EXPRESSION_CASES_2[neutral.ordinal()] = 2;
        EXPRESSION_CASES_2[smiling.ordinal()] = 3;
        EXPRESSION_CASES_3 = new int[SmileStrategy.Expression.values().length];
        EXPRESSION_CASES_3[undefined.ordinal()] = 1;
        EXPRESSION_CASES_3[neutral.ordinal()] = 2;
        EXPRESSION_CASES_3[smiling.ordinal()] = 3;
        EXPRESSION_CASES_4 = new int[SmileStrategy.Expression.values().length];
        EXPRESSION_CASES_4[undefined.ordinal()] = 1;
        EXPRESSION_CASES_4[neutral.ordinal()] = 2;
        EXPRESSION_CASES_4[smiling.ordinal()] = 3;
    }
}
