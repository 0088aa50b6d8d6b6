/*
 * Maps a challenge-detail state to a display value using helpers the view model supplies. Kind 0
 * builds a goal-and-progress label with the view model's percent format. Any other kind returns
 * whether the current user belongs to the challenge, using the view model's auth repository. Both
 * read the challenge held in the state, so each branch copes with that field being null.
 */
package app.challenge.ui;

import com.allatia.horizon.model.challenges.Challenge;

import java.text.NumberFormat;

import androidx.arch.core.util.Function;

// kind selects which mapping apply() performs.
public final class ChallengeProgressMapper implements Function {
    public final int kind;
    public final ChallengeDetailViewModel viewModel;

    public ChallengeProgressMapper(ChallengeDetailViewModel challengeDetailViewModel, int kind) {
        this.kind = kind;
        this.viewModel = challengeDetailViewModel;
    }

    /**
     * value must be a ChallengeDetailState; any other type throws ClassCastException at the cast.
     */
    @Override
    public final Object apply(Object value) {
        boolean flag = false;
        switch (this.kind) {
            case 0:
                String percentText = null;
                ChallengeDetailViewModel.ChallengeDetailState challengeState = (ChallengeDetailViewModel.ChallengeDetailState) value;
                Challenge challenge = challengeState.challenge;
                // A null challenge or a null end goal returns null rather than a partial label.
                if (challenge != null) {
                    Number endGoalValue = challenge.getEndGoalValue();
                    if (endGoalValue != null) {
                        double doubleValue = endGoalValue.doubleValue();
                        Challenge progressChallenge = challengeState.challenge;
                        if (progressChallenge != null) {
                            Number progressPercentage = progressChallenge.getProgressPercentage();
                            if (progressPercentage != null) {
                                double progress = progressPercentage.doubleValue();
                                // The percent format's live data must hold a value here, or the
                                // format call throws NullPointerException.
                                percentText = ((NumberFormat) this.viewModel.getPercentFormat().getValue()).format(progress);
                            }
                        }
                        // The goal is truncated toward zero, so an end goal of 12.9 with unit km
                        // gives "12 km". A missing unit leaves a trailing space, as in "12 ".
                        int goal = (int) doubleValue;
                        Challenge unitChallenge = challengeState.challenge;
                        String unit;
                        if (unitChallenge == null || (unit = unitChallenge.getUnit()) == null) {
                            unit = "";
                        }
                        String text = goal + " " + unit;
                        if (percentText != null) {
                            Challenge achievedChallenge = challengeState.challenge;
                            if (achievedChallenge != null) {
                                flag = achievedChallenge.getChallengeAchieved();
                            }
                            // The suffix is added only when a percentage exists and the challenge
                            // is not achieved. For a goal of 10 km, with progress formatted as 40,
                            // the text becomes "10 km (40% complete)".
                            if (!flag) {
                                text = text + " (" + percentText + "% complete)";
                            }
                        }
                        return text;
                    }
                }
                return null;
            default:
                Boolean member = null;
                ChallengeDetailViewModel.ChallengeDetailState memberState = (ChallengeDetailViewModel.ChallengeDetailState) value;
                // No signed-in user, a missing challenge or a null isMember result all leave the
                // answer false, so this branch always returns a non-null Boolean.
                String currentUserId = this.viewModel.getAuthRepository().getCurrentUserId();
                if (currentUserId != null) {
                    Challenge memberChallenge = memberState.challenge;
                    if (memberChallenge != null) {
                        member = memberChallenge.isMember(currentUserId);
                    }
                    if (member != null) {
                        flag = member;
                    }
                }
                return flag;
        }
    }
}
