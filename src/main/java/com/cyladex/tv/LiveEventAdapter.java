/*
 * Binds each LiveEvent into a card. A card gets a random gradient and a one-second fade-in, plus
 * the decrypted title, team names and thumbnails. It also shows the start time reprinted day-first
 * and a countdown to that start. Every encrypted field is decrypted with the adapter's key, which
 * is also handed to ChannelUtils with the event's post_id when Watch Now is tapped. Each
 * ViewHolder keeps the CountDownTimer started for it, and onViewRecycled cancels that timer so a
 * reused row stops updating an old countdown.
 */
package com.cyladex.tv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class LiveEventAdapter extends RecyclerView.Adapter<LiveEventAdapter.ViewHolder> {

    private Context context;
    private List<LiveEvent> eventList;
    public LiveEventAdapter(Context context, List<LiveEvent> eventList) {
        this.context = context;
        this.eventList = eventList;
    }
    /**
     * Passed to AESHelper.decrypt for every event field, and on to ChannelUtils, where it decrypts
     * the channel URLs too.
     */
    String key="YOUR_CHANNEL_KEY";
    /**
     * Shared by all rows and overwritten on every bind with the decrypted thumbnail names.
     */
    String img_teamOne,img_teamTwo;



    @NonNull
    @Override
    public LiveEventAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_event, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveEventAdapter.ViewHolder holder, int position) {

        // Gradient Background
        holder.cardContainer.setBackground(getRandomGradient());
        // Fade In Animation
        Animation fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        // The fade-in is stretched to one second. Like the random gradient above, it runs on every
        // bind, so a rebound row may change colour and fade in again.
        fadeIn.setDuration(1000);
        holder.itemView.startAnimation(fadeIn);


        LiveEvent match = eventList.get(position);

        String event_title=AESHelper.decrypt(match.getEvent_title(),key);
        String team_one_title=AESHelper.decrypt(match.getTeam_title_one(),key);
        String team_two_title=AESHelper.decrypt(match.getTeam_title_two(),key);

        holder.txtEventTitle.setText(event_title);
        holder.txtTeamOne.setText(team_one_title);
        holder.txtTeamTwo.setText(team_two_title);

        // The versus label is overwritten with two spaces, whatever text the layout gives it.
        holder.txtTeamVS.setText("  ");





        String event_date=AESHelper.decrypt(match.getEvent_date(),key);
        String event_time=AESHelper.decrypt(match.getEvent_time(),key);
        // Display text is the date and time reprinted day-first, or the raw pair joined by a space
        // if it does not parse.
        String formattedDateTime = formatDateTime(event_date, event_time);
        holder.txtEventDatetime.setText(formattedDateTime);
        String dateTime = event_date + " " + event_time;
        // The same pair, read as yyyy-MM-dd HH:mm, drives the countdown. The returned timer is
        // null when the start has passed or the text does not parse, so the holder may hold null.
        holder.countDownTimer = startCountdownTimer(holder.txtCountdownTimer,dateTime);


        img_teamOne=AESHelper.decrypt(match.getTeam_one_thumbnail(),key);
        img_teamTwo=AESHelper.decrypt(match.getTeam_two_thumbnail(),key);


        // The decrypted thumbnail values are file names appended to a fixed image path. Glide
        // loads both images asynchronously into the team image views.
        String imgthumbnail1="https://media.example/adminpanel/images/"+img_teamOne;
        String imgthumbnail2="https://media.example/adminpanel/images/"+img_teamTwo;

        Glide.with(context)
                .load(imgthumbnail1)
                .into(holder.imgTeamOne);

        Glide.with(context)
                .load(imgthumbnail2)
                .into(holder.imgTeamTwo);

        // Check if Live and Enable Button
        String eventdate=AESHelper.decrypt(match.getEvent_date(),key);
        String eventtime=AESHelper.decrypt(match.getEvent_time(),key);
        String eventdateTime = eventdate + " " + eventtime;
        // Evaluated only when the row is bound, so the button state reflects the time of binding.
        // An unparsable time leaves the button disabled.
        boolean isLive = isEventLive(eventdateTime);
        holder.btnWatchNow.setEnabled(isLive);
        holder.btnWatchNow.setOnClickListener(v -> {
            // post_id, not id, is the channel id that fetchAndPlayChannel requests URLs for.
            int id = match.getPost_id();
            ChannelUtils.fetchAndPlayChannel(context,id,key);
        });





    }
    /**
     * Picks one of six fixed colour pairs and draws it top to bottom with 24-pixel corners. A new
     * Random is created on each call.
     */
    private GradientDrawable getRandomGradient() {
        int[][] gradientColors = {
                {Color.parseColor("#FFDEE9"), Color.parseColor("#B5FFFC")},
                {Color.parseColor("#FCE38A"), Color.parseColor("#F38181")},
                {Color.parseColor("#C3CFE2"), Color.parseColor("#F5F7FA")},
                {Color.parseColor("#FAD0C4"), Color.parseColor("#FFD1FF")},
                {Color.parseColor("#A1FFCE"), Color.parseColor("#FAFFD1")},
                {Color.parseColor("#D4FC79"), Color.parseColor("#96E6A1")}
        };
        Random random = new Random();
        int[] randomGradient = gradientColors[random.nextInt(gradientColors.length)];

        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, randomGradient);
        gradient.setCornerRadius(24f);
        return gradient;
    }


    /**
     * Parses "yyyy-MM-dd HH:mm" and prints it again as "dd-MM-yyyy HH:mm", reversing the date
     * parts and keeping the time. On a parse failure it falls back to the two inputs joined by a
     * space, so the row always gets some text.
     */
    private String formatDateTime(String date, String time) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());

            Date dateObj = inputFormat.parse(date + " " + time);
            return outputFormat.format(dateObj);
        } catch (ParseException e) {
            e.printStackTrace();
            return date + " " + time;
        }
    }

    /**
     * True only when the current time is strictly after the parsed start. A parse failure counts
     * as not live.
     */
    private boolean isEventLive(String eventDateTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            Date eventTime = format.parse(eventDateTime);
            Date now = new Date();
            return now.after(eventTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts a countdown that ticks every second until the parsed start, and returns it so the
     * holder can cancel it. A start that is now or already past shows "Live Now", and unparsable
     * text shows "Invalid Time". Both of those cases return null.
     */
    private CountDownTimer startCountdownTimer(TextView txtCountdownTimer, String eventDateTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        try {
            Date eventDate = format.parse(eventDateTime);
            long currentTime = System.currentTimeMillis();
            long diff = eventDate.getTime() - currentTime;

            if (diff > 0) {
                return new CountDownTimer(diff, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Splits the remaining time into units, each taken modulo the next larger
                        // unit, so only the day count can grow without limit. For example,
                        // 90,061,000 ms is 1 day, 1 h, 1 min and 1 s, which shows as "1d
                        // 01:01:01". Under a day, the day prefix is left off.
                        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;
                        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
                        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 24;
                        long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);

                        String countdownText = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
                        if (days > 0) {
                            countdownText = days + "d " + countdownText;
                        }
                        txtCountdownTimer.setText(countdownText);
                    }

                    @Override
                    public void onFinish() {
                        // Reached when the countdown runs out while the row is still bound. It
                        // switches to the same label that past events get.
                        txtCountdownTimer.setText("Live Now");
                    }
                }.start();
            } else {
                txtCountdownTimer.setText("Live Now");
            }
        } catch (ParseException e) {
            e.printStackTrace();
            txtCountdownTimer.setText("Invalid Time");
        }
        return null;
    }

    // A row scrolled away, or the list let go at the screen's end: its countdown stops with it
    @Override
    public void onViewRecycled(@NonNull LiveEventAdapter.ViewHolder holder) {
        // The null check is needed because past or unparsable events store no timer.
        if (holder.countDownTimer != null) holder.countDownTimer.cancel();
    }






    @Override
    public int getItemCount() {
        // Size of the list given to the constructor; LiveEventsActivity swaps in a new adapter
        // instead of changing this list.
        return eventList.size();
    }


    /**
     * Looks up each view once per inflated row. countDownTimer is the only field reassigned on
     * each bind, and it belongs to whichever event the row currently shows.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtEventTitle, txtEventDatetime, txtCountdownTimer, txtTeamOne, txtTeamTwo,txtTeamVS;
        ImageView imgTeamOne, imgTeamTwo;
        Button btnWatchNow;
        CardView cardContainer;
        CountDownTimer countDownTimer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txtEventTitle = itemView.findViewById(R.id.txt_event_title);
            txtEventDatetime = itemView.findViewById(R.id.txt_event_datetime);
            imgTeamOne = itemView.findViewById(R.id.img_team_one);
            imgTeamTwo = itemView.findViewById(R.id.img_team_two);
            btnWatchNow = itemView.findViewById(R.id.btn_watch_now);
            txtTeamOne = itemView.findViewById(R.id.txt_teamOne);
            txtTeamTwo = itemView.findViewById(R.id.txt_teamTwo);
            txtTeamVS = itemView.findViewById(R.id.txt_vs_empty);
            txtCountdownTimer = itemView.findViewById(R.id.txt_countdown_timer);
            cardContainer = itemView.findViewById(R.id.card_container);
        }
    }
}
