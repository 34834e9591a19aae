/*
 * Immutable value object describing one ad revenue amount with currency, precision, ad id,
 * network, ad type and placement, compared and hashed field by field. The seven-argument
 * constructor requires non-null strings, and the masked constructor fills in defaults so callers
 * can omit arguments.
 */
package app.eventlog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RevenueEvent {
	private final double value;
	private final String currency;
	private final int precision;
	private final String adId;
	private final String network;
	private final String adType;
	private final String placement;

	public RevenueEvent() {
		// Mask 127 sets all seven bits, so every field takes its default: value 0.0, currency
		// "USD", precision 0, adType "banner", and empty adId, network and placement.
		this(0.0, null, 0, null, null, null, null, 127, null);
	}

	public RevenueEvent(double value, String currency, int precision, String adId, String network, String adType, String placement) {
		// checkNotNullParameter throws for a null string, so every string field is non-null, which
		// hashCode relies on.
		Intrinsics.checkNotNullParameter(currency, "currency");
		Intrinsics.checkNotNullParameter(adId, "adId");
		Intrinsics.checkNotNullParameter(network, "network");
		Intrinsics.checkNotNullParameter(adType, "adType");
		Intrinsics.checkNotNullParameter(placement, "placement");
		this.value = value;
		this.currency = currency;
		this.precision = precision;
		this.adId = adId;
		this.network = network;
		this.adType = adType;
		this.placement = placement;
	}

	// Each set bit in mask replaces the matching argument with its default value.
	public RevenueEvent(double value, String currency, int precision, String adId, String network, String adType, String placement, int mask, DefaultConstructorMarker marker) {
		// Bits follow the parameter order: 1 value, 2 currency, 4 precision, 8 adId, 16 network,
		// 32 adType, 64 placement. For example, mask 34 (2 + 32) gives "USD" and "banner" and
		// keeps the other arguments.
		this((mask & 1) != 0 ? 0.0 : value, (mask & 2) != 0 ? "USD" : currency, (mask & 4) != 0 ? 0 : precision, (mask & 8) != 0 ? "" : adId, (mask & 16) != 0 ? "" : network, (mask & 32) != 0 ? "banner" : adType, (mask & 64) != 0 ? "" : placement);
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof RevenueEvent)) {
			return false;
		}
		RevenueEvent revenueEvent = (RevenueEvent)other;
		// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which agrees
		// with Double.hashCode.
		if (Double.compare(this.value, revenueEvent.value) != 0) {
			return false;
		}
		if (!Intrinsics.areEqual(this.currency, revenueEvent.currency)) {
			return false;
		}
		if (this.precision != revenueEvent.precision) {
			return false;
		}
		if (!Intrinsics.areEqual(this.adId, revenueEvent.adId)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.network, revenueEvent.network)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.adType, revenueEvent.adType)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.placement, revenueEvent.placement)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return ((((((Double.hashCode(this.value) * 31 + this.currency.hashCode()) * 31 + Integer.hashCode(this.precision)) * 31 + this.adId.hashCode()) * 31 + this.network.hashCode()) * 31 + this.adType.hashCode()) * 31 + this.placement.hashCode());
	}

	@Override
	public String toString() {
		return "RevenueEvent(value=" + this.value + ", currency=" + this.currency + ", precision=" + this.precision + ", adId=" + this.adId + ", network=" + this.network + ", adType=" + this.adType + ", placement=" + this.placement + ")";
	}
}
