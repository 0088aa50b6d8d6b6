/*
 * Holds four unrelated mappings in one Function class, each kind casting viewModel to a different
 * view model type. The kind given to the constructor must match that view model's real class,
 * because apply() casts without checking. value must also have the type its branch expects. The
 * branches format a challenge end date and a distance to a collection point. They also build live
 * data for the returns list items and format a number for the home screen.
 */
package app.challenge.ui;

import android.icu.text.MeasureFormat;
import android.icu.util.Measure;
import android.icu.util.MeasureUnit;
import android.icu.util.ULocale;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.google.firebase.Timestamp;
import com.allatia.horizon.model.challenges.Challenge;

import java.util.Date;

import app.home.HomeViewModel;

import app.collectionpoint.CollectionPointDetailViewModel;

import returns.ReturnsListViewModel;

import androidx.arch.core.util.Function;

// kind selects which view model and mapping apply() uses.
public final class DetailMapper implements Function {
    public final int kind;
    public final ViewModel viewModel;

    public DetailMapper(ViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object value) {
        String text = null;
        switch (this.kind) {
            case 0:
                // Returns null when the challenge or its end date is missing; otherwise the view
                // model's date format renders the date.
                ChallengeDetailViewModel challengeDetailViewModel = (ChallengeDetailViewModel) this.viewModel;
                ChallengeDetailViewModel.ChallengeDetailState challengeState = (ChallengeDetailViewModel.ChallengeDetailState) value;
                Challenge challenge = challengeState.challenge;
                if (challenge != null) {
                    Timestamp endDate = challenge.getEndDate();
                    if (endDate != null) {
                        Date date = endDate.toDate();
                        text = challengeDetailViewModel.getDateFormatUtil().getDateFormat().format(date);
                    }
                }
                return text;
            case 1:
                CollectionPointDetailViewModel collectionPointDetailViewModel = (CollectionPointDetailViewModel) this.viewModel;
                Number distance = (Long) value;
                // A null distance returns null.
                if (distance != null) {
                    long longValue = distance.longValue();
                    // The distance is read as meters and formatted in the UK locale at short
                    // width, then suffixed, so 350 gives something like "350 m away".
                    String formatted = MeasureFormat.getInstance(ULocale.UK, MeasureFormat.FormatWidth.SHORT)
                            .format(new Measure(Long.valueOf(longValue), MeasureUnit.METER)) + " away";
                    if (formatted != null) {
                        text = formatted;
                    }
                }
                return text;
            case 2:
                ReturnsListViewModel returnsListViewModel = (ReturnsListViewModel) this.viewModel;
                Boolean isEditable = (Boolean) value;
                LiveData data;
                // A null Boolean throws NullPointerException when unboxed. When true, the result
                // follows the view model's items through the given mapping. When false, it is a
                // new MutableLiveData that holds no value when returned.
                if (isEditable) {
                    data = Transformations.map(returnsListViewModel.getItems(), new com.google.firebase.firestore.auth.b_2(4));
                } else {
                    data = new MutableLiveData<>();
                }
                return data;
            default:
                HomeViewModel homeViewModel = (HomeViewModel) this.viewModel;
                // value must be a non-null Integer, which the view model's number format renders.
                return homeViewModel.getNumberFormat().format((Integer) value);
        }
    }
}
