/*
 * A weather tile showing the current temperature, condition text and icon, plus today's high and
 * low, for the saved city. initViews runs from the base constructor, inflates the layout and calls
 * refresh(true). That loads WeatherData on an IO thread with a five-second timeout and binds it on
 * the main thread. The subscription is held in a CompositeDisposable that is cleared on detach.
 * The loading flag keeps a second forced refresh from starting while one is running, and the card
 * overlay is visible only while selected.
 */
package app.home.widget;

import app.thread.MainThreadSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alretra.lockscreen.common.TextViewCustomFont;
import com.sinaseyfi.advancedcardview.AdvancedCardView;

import java.util.concurrent.TimeUnit;

import weather.WeatherLoader;
import weather.WeatherUtils;
import forecast.DailyForecast;
import forecast.WeatherData;

public class WeatherCompactView extends ShortcutBaseView {
    private ImageView icon;
    private TextViewCustomFont temperature;
    private TextViewCustomFont conditionText;
    private TextViewCustomFont highText;
    private TextViewCustomFont lowText;
    private ConstraintLayout container;
    private boolean loading = false;
    // Created lazily because refresh runs from initViews during super(), before field initializers.
    private CompositeDisposable disposables;

    private AdvancedCardView cardView;

    public WeatherCompactView(@NonNull Context context, @Nullable AttributeSet attrs, boolean isBig) {
        super(context,attrs);
        // container was set by initViews during super(), so it can be used here to zero its
        // margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        params.setMargins(0,0,0,0);
    }

    private WeatherData loadWeather() throws Exception {
        return WeatherLoader.loadSavedCityWeather(context);
    }

    private void bindWeather(WeatherData weather) throws Throwable {
        if (weather != null) {
            // Index 0 of the daily list is taken as today for the high and low.
            DailyForecast currentSys = weather.getDaily().get(0);
            // Math.round gives the nearest whole degree, so 21.6 shows as 22°.
            temperature.setText(Math.round(weather.getCurrent().getTemp() * 10f / 10f) + "°");
            conditionText.setText(WeatherUtils.getWeatherDescription(context, weather.getCurrent().getCondition()));
            icon.setImageBitmap(WeatherUtils.loadWeatherIcon(context, weather.getCurrent().getCondition()));
            highText.setText(Math.round(currentSys.getTempMax() * 10f / 10f) + "°");
            lowText.setText(Math.round(currentSys.getTempMin() * 10f / 10f) + "°");
        }
        loading = false;
    }

    /**
     * Load failures and timeouts end here and are ignored, leaving the previous values on screen.
     */
    private static void onLoadError(Throwable e) throws Throwable {
    }

    @Override
    protected void initViews() {
        super.initViews();
        LayoutInflater.from(context).inflate(LayoutIds.weatherCompact, this, true);
        loading = false;
        icon = findViewById(IdRes.weatherIcon);
        temperature = findViewById(IdRes.temperatureText);
        conditionText = findViewById(IdRes.descriptionText);
        highText = findViewById(IdRes.highTempText);
        lowText = findViewById(IdRes.lowTempText);
        cardView = findViewById(IdRes.cardView);
        container = findViewById(IdRes.container);
        refresh(true);
    }

    public void refresh(boolean force) {
        try {
            if (disposables == null) disposables = new CompositeDisposable();
            // With force false, or while a load is running, only the disposable container is
            // ensured and nothing is loaded.
            if (!force || context == null || loading) return;
            loading = true;

            Disposable disposable = Single.fromCallable(this::loadWeather)
                    .timeout(5, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadSchedulers.getMainScheduler())
                    .subscribe(this::bindWeather, error -> onLoadError(error));
            disposables.add(disposable);
        } catch (Exception ignore) {
        }
    }

    @Override
    public boolean getState() {
        return super.getState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing disposes the pending load so bindWeather does not run after detach, and
        // resetting loading lets the next forced refresh start.
        if (disposables != null) disposables.clear();
        loading = false;
    }

    @Override
    public void setState(boolean state) {
        super.setState(state);
        cardView.setVisibility(!selected ? GONE : VISIBLE);
    }
}
