/*
 * A single-column weather tile for the saved city that shows one of five stacked layouts, chosen
 * by the type passed to its constructor. It fills in the current temperature, condition and icon,
 * today's high and low, wind speed, the rain chance for the current hour and a time. initViews
 * runs from the base constructor, looks up every view and calls refresh(true), which loads
 * WeatherData on an IO thread and binds it on the main thread. The constructor then picks the
 * layout and zeroes the margins of all five. Detaching disposes the pending load, and the card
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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alretra.lockscreen.common.TextViewCustomFont;
import com.sinaseyfi.advancedcardview.AdvancedCardView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import weather.WeatherLoader;
import weather.WeatherUtils;
import forecast.DailyForecast;
import forecast.HourlyForecast;
import forecast.WeatherData;

public class WeatherDetailView extends ShortcutBaseView {
    // Views
    private TextViewCustomFont tempText;
    private TextViewCustomFont highText;
    private TextViewCustomFont lowText;
    private TextViewCustomFont conditionText;
    private ImageView iconLarge;
    private ImageView iconSmall;
    private TextViewCustomFont timeText;
    private TextViewCustomFont windText;
    private TextViewCustomFont rainText;
    private AdvancedCardView cardView;

    private ConstraintLayout layoutOne;
    private ConstraintLayout layoutTwo;
    private ConstraintLayout layoutThree;
    private ConstraintLayout layoutFour;
    private ConstraintLayout layoutFive;

    private Calendar calendar;
    /**
     * Layout variant 1 to 5. It is set after initViews has already run, so the first load does not
     * depend on it.
     */
    private int type;
    // State
    private boolean loading;
    // Created in refresh, which first runs from initViews inside the super constructor.
    private CompositeDisposable disposables;

    public WeatherDetailView(@NonNull Context context, int type, boolean selected) {
        super(context);
        // super(context) has already run initViews, so the five layouts exist and a load may be in
        // flight.
        this.type = type;
        showLayoutForType(type);
        ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) layoutOne.getLayoutParams();
        params1.setMargins(0, 0, 0, 0);
        ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) layoutTwo.getLayoutParams();
        params2.setMargins(0, 0, 0, 0);
        ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) layoutThree.getLayoutParams();
        params3.setMargins(0, 0, 0, 0);
        ViewGroup.MarginLayoutParams params4 = (ViewGroup.MarginLayoutParams) layoutFour.getLayoutParams();
        params4.setMargins(0, 0, 0, 0);
        ViewGroup.MarginLayoutParams params5 = (ViewGroup.MarginLayoutParams) layoutFive.getLayoutParams();
        params5.setMargins(0, 0, 0, 0);
    }

    private void showLayoutForType(int type) {
        layoutOne.setVisibility(GONE);
        layoutTwo.setVisibility(GONE);
        layoutThree.setVisibility(GONE);
        layoutFour.setVisibility(GONE);
        layoutFive.setVisibility(GONE);

        // Values outside 1 to 5 leave all five layouts hidden.
        switch (type) {
            case 1:
                layoutOne.setVisibility(VISIBLE);
                break;
            case 2:
                layoutTwo.setVisibility(VISIBLE);
                break;
            case 3:
                layoutThree.setVisibility(VISIBLE);
                break;
            case 4:
                layoutFour.setVisibility(VISIBLE);
                break;
            case 5:
                layoutFive.setVisibility(VISIBLE);
                break;
        }
    }

    private WeatherData loadWeather() throws Exception {
        return WeatherLoader.loadSavedCityWeather(context);
    }

    private void bindWeather(WeatherData weather) throws Throwable {
        if (weather != null) {
            int sysCurrentHours = WeatherUtils.getCurrentHour();
            DailyForecast currentSys = weather.getDaily().get(0);
            // The hourly list is read at the index WeatherUtils.getCurrentHour returns, which must
            // be within the list's size.
            HourlyForecast hourly = weather.getHourly().get(sysCurrentHours);

            // HH:mm gives 24-hour time, such as 18:05, from the daily entry's timestamp, using the
            // Calendar created in the last refresh.
            DateFormat sdf = new SimpleDateFormat("HH:mm");
            calendar.setTimeInMillis(currentSys.getTime());
            String time = sdf.format(calendar.getTime());
            // Update UI
            highText.setText(""+Math.round(currentSys.getTempMax() * 10f / 10f));
            lowText.setText(""+Math.round(currentSys.getTempMin() * 10f / 10f));
            tempText.setText(""+Math.round(weather.getCurrent().getTemp() * 10f / 10f));
            // Shows the condition value itself, while iconLarge maps the same value to a bitmap.
            conditionText.setText(""+weather.getCurrent().getCondition());
            iconLarge.setImageBitmap(WeatherUtils.loadWeatherIcon(context, weather.getCurrent().getCondition()));
            windText.setText(""+weather.getCurrent().getWindSpeed());
            rainText.setText(hourly.getRainChance()+"%");
            timeText.setText(time);
        }

        // Cleared even when weather is null, so a later forced refresh can run.
        loading = false;
    }

    private static void onLoadError(Throwable e) throws Throwable {
    }

    @Override
    protected void initViews() {
        super.initViews();
        LayoutInflater.from(context).inflate(LayoutIds.weatherDetail, this, true);

        layoutOne = findViewById(IdRes.layoutOne);
        layoutTwo = findViewById(IdRes.layoutTwo);
        layoutThree = findViewById(IdRes.layoutThree);
        layoutFour = findViewById(IdRes.layoutFour);
        layoutFive = findViewById(IdRes.layoutFive);

        // Initialize views from XML
        tempText = findViewById(IdRes.tempText);
        highText = findViewById(IdRes.highText);
        lowText = findViewById(IdRes.lowText);
        conditionText = findViewById(IdRes.conditionText);
        iconLarge = findViewById(IdRes.iconLarge);
        iconSmall = findViewById(IdRes.iconSmall);
        timeText = findViewById(IdRes.timeText);
        windText = findViewById(IdRes.windText);
        rainText = findViewById(IdRes.rainText);
        cardView = findViewById(IdRes.cardView);

        loading = false;
        refresh(true);
    }

    public void refresh(boolean force) {
        try {
            if (disposables == null) disposables = new CompositeDisposable();
            // A new Calendar is created on every call, forced or not, so bindWeather works on a
            // fresh instance.
            calendar = Calendar.getInstance();
            // With force false, or while a load is running, nothing is loaded.
            if (!force || context == null || loading) return;

            loading = true;
            // Unlike the compact tile there is no timeout; errors go to the empty onLoadError and
            // leave the views unchanged.
            Disposable disposable = Single.fromCallable(this::loadWeather)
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
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing the pending load keeps bindWeather from running after detach. disposables is
        // non-null here because initViews already called refresh.
        disposables.clear();
        loading = false;
    }

    @Override
    public void setState(boolean state) {
        super.setState(state);
        cardView.setVisibility(!selected ? GONE : VISIBLE);
    }
}
