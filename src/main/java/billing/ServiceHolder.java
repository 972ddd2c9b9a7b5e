/*
 * Two untyped fields whose meaning depends on the constructor used, and each method casts them to
 * what its matching constructor stored. With a Galois field, primary caches generator polynomials
 * by degree, and encode computes Reed-Solomon check codewords by polynomial long division. With a
 * provider and a factory, get builds a Result. With a context, secondary is a ReceiverState that
 * unregisterReceiver reads. Calling a method on a holder built by a different constructor fails
 * with a ClassCastException.
 */
package billing;

import android.content.Context;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.List;

import core.Dependency;
import core.Result;
import galois.GaloisField;
import galois.GaloisPolynomial;
import provider.Factory;
import provider.LazyProviders;
import provider.Provider;

public final class ServiceHolder implements Provider {
    public final Object primary;
    public final Object secondary;

    public ServiceHolder(BillingResult billingResult, ArrayList arrayList) {
        this.secondary = billingResult;
        this.primary = arrayList;
    }

    /**
     * Seeds the cache with the constant polynomial 1, the generator of degree 0, so index d holds
     * the degree-d generator.
     */
    public ServiceHolder(GaloisField field) {
        this.secondary = field;
        this.primary = new ArrayList();
        ((List) this.primary).add(new GaloisPolynomial(field, new int[]{1}));
    }

    public ServiceHolder(Provider provider, Factory factory) {
        this.primary = provider;
        this.secondary = factory;
    }

    public ServiceHolder(Context context, ServiceListener listener) {
        this.primary = context;
        this.secondary = new ReceiverState(this, listener);
    }

    public ServiceHolder(Context context) {
        this.primary = context;
        this.secondary = new ReceiverState(this);
    }

    // Writes the Reed-Solomon error correction codewords after the data codewords in place.
    public final void encode(int[] toEncode, int ecBytes) {
        if (ecBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        // Example: a 10-element array with ecBytes 4 keeps 6 data codewords and receives 4 check
        // codewords.
        int dataBytes = toEncode.length - ecBytes;
        if (dataBytes <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        List generators = (List) this.primary;
        int cachedCount = generators.size();
        Object fieldObject = this.secondary;
        // The cache only grows, and every later call on this holder reuses the generators built
        // here.
        if (ecBytes >= cachedCount) {
            GaloisPolynomial last = (GaloisPolynomial) generators.get(generators.size() - 1);
            // Each step multiplies the previous generator by x + α^(degree-1+generatorBase), with
            // coefficients stored highest degree first; with generatorBase 0, degree 1 gives x +
            // 1.
            for (int degree = generators.size(); degree <= ecBytes; degree++) {
                GaloisField field = (GaloisField) fieldObject;
                int[] factorCoefficients = new int[2];
                factorCoefficients[0] = 1;
                int exponent = degree - 1 + field.generatorBase;
                factorCoefficients[1] = field.expTable[exponent];
                GaloisPolynomial factor = new GaloisPolynomial(field, factorCoefficients);
                GaloisField lastField = last.field;
                if (!lastField.equals(field)) {
                    throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
                }
                if (!last.isZero() && !factor.isZero()) {
                    int[] lastCoefficients = last.coefficients;
                    int lastLength = lastCoefficients.length;
                    int[] otherCoefficients = factor.coefficients;
                    int otherLength = otherCoefficients.length;
                    int[] product = new int[lastLength + otherLength - 1];
                    for (int i = 0; i < lastLength; i++) {
                        int coefficient = lastCoefficients[i];
                        for (int j = 0; j < otherLength; j++) {
                            // Field addition is XOR, so products that land on the same power are
                            // accumulated with ^=.
                            product[i + j] ^= lastField.multiply(coefficient, otherCoefficients[j]);
                        }
                    }
                    last = new GaloisPolynomial(lastField, product);
                } else {
                    last = lastField.zero;
                }
                generators.add(last);
            }
        }
        GaloisPolynomial generator = (GaloisPolynomial) generators.get(ecBytes);
        int[] infoCoefficients = new int[dataBytes];
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes);
        GaloisField field = (GaloisField) fieldObject;
        // Multiplying the data polynomial by x^ecBytes leaves room for the check codewords; the
        // remainder of dividing it by the generator is what gets written.
        GaloisPolynomial remainder = new GaloisPolynomial(field, infoCoefficients).multiplyByMonomial(ecBytes, 1);
        GaloisField generatorField = generator.field;
        GaloisField remainderField = remainder.field;
        if (!remainderField.equals(generatorField)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (generator.isZero()) {
            throw new IllegalArgumentException("Divide by 0");
        }
        int[] generatorCoefficients = generator.coefficients;
        int generatorDegree = generatorCoefficients.length - 1;
        // The index works out to 0, which is the highest-degree coefficient.
        int leadingCoefficient = generatorCoefficients[generatorCoefficients.length - 1 - generatorDegree];
        if (leadingCoefficient == 0) {
            throw new ArithmeticException();
        }
        // Inverse through logs: for a = α^k, α^(size-1-k) times a is α^(size-1) = 1, since the
        // nonzero field elements form a group with size-1 members.
        int leadingLog = remainderField.logTable[leadingCoefficient];
        int inverseIndex = remainderField.size - leadingLog - 1;
        int inverseLeading = remainderField.expTable[inverseIndex];
        GaloisPolynomial quotient;
        GaloisPolynomial zero = quotient = remainderField.zero;
        int[] remainderCoefficients;
        while (true) {
            remainderCoefficients = remainder.coefficients;
            // Long division stops once the remainder's degree drops below the generator's or the
            // remainder is zero.
            if (remainderCoefficients.length - 1 < generatorCoefficients.length - 1 || remainder.isZero()) {
                break;
            }
            int degreeDifference = remainderCoefficients.length - 1 - (generatorCoefficients.length - 1);
            int remainderDegree = remainderCoefficients.length - 1;
            int[] currentCoefficients = remainder.coefficients;
            // Scale makes the shifted generator's leading coefficient match the remainder's, so
            // subtracting the term cancels that leading term.
            int scale = remainderField.multiply(currentCoefficients[currentCoefficients.length - 1 - remainderDegree], inverseLeading);
            GaloisPolynomial term = generator.multiplyByMonomial(degreeDifference, scale);
            if (degreeDifference < 0) {
                throw new IllegalArgumentException();
            }
            GaloisPolynomial monomial;
            if (scale == 0) {
                monomial = zero;
            } else {
                degreeDifference++;
                // The monomial scale·x^degreeDifference has degreeDifference+1 coefficients, with
                // only the first one set.
                int[] monomialCoefficients = new int[degreeDifference];
                monomialCoefficients[0] = scale;
                monomial = new GaloisPolynomial(remainderField, monomialCoefficients);
            }
            quotient = quotient.addOrSubtract(monomial);
            remainder = remainder.addOrSubtract(term);
        }
        // A remainder shorter than ecBytes is left-padded with zeros; with ecBytes 4 and three
        // remainder coefficients, one zero goes at index dataBytes.
        int zeroCount = ecBytes - remainderCoefficients.length;
        for (int i = 0; i < zeroCount; i++) {
            toEncode[dataBytes + i] = 0;
        }
        System.arraycopy(remainderCoefficients, 0, toEncode, dataBytes + zeroCount, remainderCoefficients.length);
    }

    /**
     * Only for holders built from a provider and a factory: the dependency is fetched now, while
     * the second provider is wrapped by LazyProviders.lazy.
     */
    @Override // provider.Provider
    public final Object get() {
        return new Result((Dependency) ((Provider) this.primary).get(), LazyProviders.lazy((Provider) this.secondary));
    }

    public final void unregisterReceiver() {
        ReceiverState receiverState = (ReceiverState) this.secondary;
        if (receiverState.registered) {
            Context context = (Context) this.primary;
            // Unregisters the receiver reached through the ReceiverState's holder, then clears the
            // flag so that a repeated call only logs a warning.
            context.unregisterReceiver((ReceiverState) receiverState.holder.secondary);
            receiverState.registered = false;
            return;
        }
        android.util.Log.w("BillingBroadcastManager", "Receiver is not registered.");
    }
}
