/*
 * Keeps polynomials immutable. The constructor strips leading zero coefficients, so the first
 * coefficient is nonzero unless the polynomial is zero, and isZero relies on this. addOrSubtract
 * XORs the aligned coefficients, and multiplyByMonomial scales them and shifts them up. Both
 * return either a new polynomial or one of the existing operands.
 */
package galois;

/**
 * A polynomial over a GaloisField, coefficients highest degree first, without leading zeros
 * except for the zero polynomial itself.
 */
public final class GaloisPolynomial {
    public final GaloisField field;
    public final int[] coefficients;

    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        // An empty array is rejected, while an all-zero array trims down to the single coefficient
        // [0].
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int first = 0;
        // Stops one short of the end, so [0,0,3,5] becomes [3,5] and [0,0] becomes [0].
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        int[] trimmed = new int[coefficients.length - first];
        System.arraycopy(coefficients, first, trimmed, 0, trimmed.length);
        this.coefficients = trimmed;
    }

    public final boolean isZero() {
        return coefficients[0] == 0;
    }

    /**
     * Addition and subtraction are both XOR in the field.
     */
    public final GaloisPolynomial addOrSubtract(GaloisPolynomial other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        // Returns the other operand itself, not a copy.
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        // Aligns the lowest-degree ends: [1,2,3] plus [4,5] gives offset 1, and the sum is [1,
        // 2^4, 3^5], which is [1,6,6].
        int[] longer = coefficients.length >= other.coefficients.length ? coefficients : other.coefficients;
        int[] shorter = longer == coefficients ? other.coefficients : coefficients;
        int[] sum = longer.clone();
        int offset = longer.length - shorter.length;
        for (int i = 0; i < shorter.length; i++) {
            sum[offset + i] ^= shorter[i];
        }
        return new GaloisPolynomial(field, sum);
    }

    /**
     * This polynomial times coefficient * x^degree.
     */
    public final GaloisPolynomial multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return field.zero;
        }
        // The degree extra slots at the end stay zero, which multiplies by x^degree: [3,5] with
        // degree 1 gives [3·c, 5·c, 0] in field products.
        int[] product = new int[coefficients.length + degree];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new GaloisPolynomial(field, product);
    }
}
