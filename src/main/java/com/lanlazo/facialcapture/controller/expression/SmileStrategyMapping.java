package com.lanlazo.facialcapture.controller.expression;

// Maps the smile strategy's transition and expression constants to switch case indices.
public final class SmileStrategyMapping {
    /**
     * Sized from values().length, so every Transition ordinal is a valid index. Unassigned entries
     * stay 0 and match no numbered case.
     */
    public static final int[] $SwitchMap$com$lanlazo$facialcapture$controller$expression$SmileStrategy$Transition = new int[SmileStrategy.Transition.values().length];
    /**
     * These four blank finals are each assigned exactly once in the static block below, as Java
     * requires.
     */
    public static final int[] $SwitchMap$com$lanlazo$facialcapture$controller$expression$SmileStrategy$Expression;
    public static final int[] $SwitchMap$com$lanlazo$facialcapture$controller$expression$SmileStrategy$Expression$;
    public static final int[] $SwitchMap$com$lanlazo$facialcapture$controller$expression$SmileStrategy$Expression$$;
    public static final int[] $SwitchMap$com$lanlazo$facialcapture$controller$expression$SmileStrategy$Expression$$$;

    static {
        $SwitchMap$com$lanlazo$facialcapture$controller$expression$SmileStrategy$Transition[SmileStrategy.Transition.TO_SMILING.ordinal()] = 1;
        $SwitchMap$com$lanlazo$facialcapture$controller$expression$SmileStrategy$Transition[SmileStrategy.Transition.TO_NEUTRAL.ordinal()] = 2;
        // All four Expression tables hold the same numbers: UNDEFINED 1, NEUTRAL 2, SMILING 3.
        // They are separate arrays, so editing one does not change the others.
        $SwitchMap$com$lanlazo$facialcapture$controller$expression$SmileStrategy$Expression = new int[SmileStrategy.Expression.values().length];
        // Each constant is read once into a local and reused for all four tables, so every table
        // is keyed by the same ordinals.
        SmileStrategy.Expression undefined = SmileStrategy.Expression.UNDEFINED;
        $SwitchMap$com$lanlazo$facialcapture$controller$expression$SmileStrategy$Expression[undefined.ordinal()] = 1;
        SmileStrategy.Expression neutral = SmileStrategy.Expression.NEUTRAL;
        $SwitchMap$com$lanlazo$facialcapture$controller$expression$SmileStrategy$Expression[neutral.ordinal()] = 2;
        SmileStrategy.Expression smiling = SmileStrategy.Expression.SMILING;
        $SwitchMap$com$lanlazo$facialcapture$controller$expression$SmileStrategy$Expression[smiling.ordinal()] = 3;
        $SwitchMap$com$lanlazo$facialcapture$controller$expression$SmileStrategy$Expression$ = new int[SmileStrategy.Expression.values().length];
        $SwitchMap$com$lanlazo$facialcapture$controller$expression$SmileStrategy$Expression$[undefined.ordinal()] = 1;
        $SwitchMap$com$lanlazo$facialcapture$controller$expression$SmileStrategy$Expression$[neutral.ordinal()] = 2;
        $SwitchMap$com$lanlazo$facialcapture$controller$expression$SmileStrategy$Expression$[smiling.ordinal()] = 3;
        $SwitchMap$com$lanlazo$facialcapture$controller$expression$SmileStrategy$Expression$$ = new int[SmileStrategy.Expression.values().length];
        $SwitchMap$com$lanlazo$facialcapture$controller$expression$SmileStrategy$Expression$$[undefined.ordinal()] = 1;
        $SwitchMap$com$lanlazo$facialcapture$controller$expression$SmileStrategy$Expression$$[neutral.ordinal()] = 2;
        $SwitchMap$com$lanlazo$facialcapture$controller$expression$SmileStrategy$Expression$$[smiling.ordinal()] = 3;
        $SwitchMap$com$lanlazo$facialcapture$controller$expression$SmileStrategy$Expression$$$ = new int[SmileStrategy.Expression.values().length];
        $SwitchMap$com$lanlazo$facialcapture$controller$expression$SmileStrategy$Expression$$$[undefined.ordinal()] = 1;
        $SwitchMap$com$lanlazo$facialcapture$controller$expression$SmileStrategy$Expression$$$[neutral.ordinal()] = 2;
        $SwitchMap$com$lanlazo$facialcapture$controller$expression$SmileStrategy$Expression$$$[smiling.ordinal()] = 3;
    }
}
