/*
 * Pairs a value with an integer kind code and converts it between String, BigDecimal, Boolean,
 * Instant and Duration. Conversions, ordering and string output switch on
 * SettingsUtil.ordinalOf(dataType), while the isX checks test the raw dataType. The configuration
 * constructor turns any input into a result: null, an existing result, or the output of the first
 * converter that accepts it.
 */
package app.backup;

import java.math.BigDecimal;
import java.time.DateTimeException;
import java.time.Duration;
import java.time.Instant;
import java.util.Iterator;
import java.util.Objects;

public final class EvaluationResult implements Comparable {
    /**
     * Raw kind code. Code 9 marks null in isNull and in the converting constructor, and 0 is
     * handled specially in equals and hashCode.
     */
    public final int dataType;

    public final Object value;

    @Override
    public final int compareTo(Object obj) {
        // A non-EvaluationResult argument throws ClassCastException, and both sides are converted
        // using this object's kind.
        return compareValue((EvaluationResult) obj);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof EvaluationResult)) {
            return false;
        }
        EvaluationResult obj = (EvaluationResult) other;
        if (!Objects.equals(this.value, obj.value)) {
            return false;
        }
        // Values must match first. A zero kind only matches another zero kind, and any other pair
        // of kinds is decided by SettingsUtil.equalKinds.
        return this.dataType == 0 ? obj.dataType == 0 : SettingsUtil.equalKinds(this.dataType, obj.dataType);
    }

    @Override
    public final int hashCode() {
        // Example: a null value with kind 0 gives (43 + 59) * 59 + 43 = 6061.
        int result = ((this.value == null ? 43 : this.value.hashCode()) + 59) * 59;
        return result + (this.dataType == 0 ? 43 : SettingsUtil.ordinalOf(this.dataType));
    }

    public final String toStringValue() {
        return switch (SettingsUtil.ordinalOf(this.dataType)) {
            case 1 -> ((BigDecimal) this.value).toPlainString();
            case 8 -> null;
            // Ordinal 8 yields null, so callers must accept null, and the fallback throws
            // NullPointerException on a null value.
            default -> this.value.toString();
        };
    }

    public final int compareValue(EvaluationResult b) {
        return switch (SettingsUtil.ordinalOf(this.dataType)) {
            case 1 -> toBigDecimal().compareTo(b.toBigDecimal());
            case 2 -> toBoolean().compareTo(b.toBoolean());
            case 3 -> toInstant().compareTo(b.toInstant());
            case 4 -> toDuration().compareTo(b.toDuration());
            // Ordinal 8 has no ordering and throws at once.
            case 8 -> throw new NullPointerException("Can not compare a null value");
            default -> toStringValue().compareTo(b.toStringValue());
        };
    }

    public EvaluationResult(Object value, int dataType) {
        this.dataType = dataType;
        this.value = value;
    }

    public final boolean isNull() {
        return this.dataType == 9;
    }

    public EvaluationResult(Object value, EvaluatorConfiguration configuration) {
        EvaluationResult evaluationResult;
        // Throws NullPointerException if the configuration's converter field is null, although the
        // lookup below uses the static ValueConverters list.
        configuration.valueConverters.getClass();
        if (value == null) {
            // Null input becomes kind 9, so isNull reports true.
            evaluationResult = new EvaluationResult(null, 9);
        } else if (value instanceof EvaluationResult) {
            // An existing result is not nested; its fields are copied below.
            evaluationResult = (EvaluationResult) value;
        } else {
            // Use the first registered converter that accepts the value
            Iterator iterator = ValueConverters.converters.iterator();
            ValueConverter converter = null;
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                ValueConverter valueConverter = (ValueConverter) iterator.next();
                if (valueConverter.accepts(value)) {
                    converter = valueConverter;
                    break;
                }
            }
            if (converter != null) {
                evaluationResult = converter.convert(value, configuration);
            } else {
                throw new IllegalArgumentException(SettingsUtil.concat("Unsupported data type '",
                        value.getClass().getName(), "'"));
            }
        }
        // Each branch that does not throw leaves evaluationResult set, so both fields are always
        // assigned.
        this.value = evaluationResult.value;
        this.dataType = evaluationResult.dataType;
    }

    public final boolean isNumber() {
        return this.dataType == 2;
    }

    public final boolean isBoolean() {
        return this.dataType == 3;
    }

    public final boolean isDuration() {
        return this.dataType == 4;
    }

    public final boolean isList() {
        return this.dataType == 5;
    }

    public final Boolean toBoolean() {
        return switch (SettingsUtil.ordinalOf(this.dataType)) {
            case 0 -> Boolean.parseBoolean((String) this.value);
            // compareTo ignores scale, so 0.00 converts to false and 0.5 to true.
            case 1 -> this.toBigDecimal().compareTo(BigDecimal.ZERO) != 0;
            case 2 -> (Boolean) this.value;
            case 8 -> null;
            // Unknown ordinals convert to FALSE rather than null.
            default -> Boolean.FALSE;
        };
    }

    public final Instant toInstant() {
        Instant instantValue;
        try {
            switch (SettingsUtil.ordinalOf(this.dataType)) {
                case 0:
                    instantValue = Instant.parse((String) this.value);
                    break;
                case 1:
                    // Read as epoch milliseconds with the fraction dropped: 1500.9 becomes 1500 ms
                    // after the epoch.
                    instantValue = Instant.ofEpochMilli(((BigDecimal) this.value).longValue());
                    break;
                case 2:
                default:
                    instantValue = Instant.EPOCH;
                    break;
                case 3:
                    instantValue = (Instant) this.value;
                    break;
            }
            return instantValue;
        } catch (DateTimeException e) {
            return Instant.EPOCH;
        }
    }

    public final Duration toDuration() {
        Duration durationValue;
        try {
            switch (SettingsUtil.ordinalOf(this.dataType)) {
                case 0:
                    durationValue = Duration.parse((String) this.value);
                    break;
                case 1:
                    // Read as milliseconds, truncated: 2500.7 gives PT2.5S.
                    durationValue = Duration.ofMillis(((BigDecimal) this.value).longValue());
                    break;
                case 2:
                case 3:
                default:
                    durationValue = Duration.ZERO;
                    break;
                case 4:
                    durationValue = (Duration) this.value;
                    break;
            }
            return durationValue;
        } catch (DateTimeException e) {
            return Duration.ZERO;
        }
    }

    public final BigDecimal toBigDecimal() {
        return switch (SettingsUtil.ordinalOf(this.dataType)) {
            // Strings go through boolean parsing, which ignores case, so "TRUE" gives ONE and "42"
            // gives ZERO.
            case 0 -> Boolean.parseBoolean((String) this.value) ? BigDecimal.ONE : BigDecimal.ZERO;
            case 1 -> (BigDecimal) this.value;
            case 2 -> Boolean.TRUE.equals(this.value) ? BigDecimal.ONE : BigDecimal.ZERO;
            case 8 -> null;
            default -> BigDecimal.ZERO;
        };
    }

    public static EvaluationResult ofBoolean(Boolean value) {
        // Kind 3 is the code isBoolean tests.
        return new EvaluationResult(value, 3);
    }

    public static EvaluationResult ofDecimal(BigDecimal value) {
        // Kind 2 is the code isNumber tests.
        return new EvaluationResult(value, 2);
    }

    @Override
    public final String toString() {
        return "EvaluationValue(value=" + this.value + ", dataType=" + DataTypeNames.nameOf(this.dataType) + ")";
    }
}
