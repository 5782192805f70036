package app.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import api.ApiClient;
import app.actions.MultiCallback;
import app.adapter.DayAdapter;
import app.adapter.EpgAdapter;
import app.player2.LiveChannelFragment;
import app.util.AppHelper;

import bindings.CatchupBinding;

import cydarex.fourkplayer.models.CatchUpEpg;
import cydarex.fourkplayer.models.CatchupModel;
import cydarex.fourkplayer.models.EPGChannel;
import cydarex.fourkplayer.models.WordModels;

import data.ContentRepository;
import data.DataLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Catch-up of a channel: its archive (the provider's whole EPG table) grouped per day
 * (actions.MultiCallback kind 24), today and the programme on air preselected; a past programme
 * picked plays its archive URL in the live player.
 */
public class CatchupFragment extends DialogFragment {
    public CatchupBinding binding;
    public WordModels labels;
    public ContentRepository repository;
    public EPGChannel channel;
    /** The live screen that plays the picked programme. */
    public LiveChannelFragment host;
    public List<CatchUpEpg> epgListings;
    /**
     * Holds CatchupModel entries, one per day, as onDaySelected casts them.
     */
    public List catchupDays = new ArrayList();
    /**
     * Holds the CatchUpEpg entries of the chosen day.
     */
    public List dayEvents = new ArrayList();
    /** The day's key, compared with today's; and its weekday. */
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * SimpleDateFormat is not thread-safe, so these two formats are for use on the main thread
     * only.
     */
    public DateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
    public int dayPosition;
    public int eventPosition;
    public DayAdapter dayAdapter;
    public EpgAdapter eventAdapter;

    public static CatchupFragment newInstance(EPGChannel channel) {
        CatchupFragment fragment = new CatchupFragment();
        fragment.channel = channel;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        repository = ContentRepository.getInstance(requireContext());
        labels = DataLoader.loadWords(requireContext());
        // Re-created by the system without its channel, it has nothing to show.
        if (channel == null) dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CatchupBinding.inflate(inflater, container, false);
        // With no channel, neither adapter is built and no archive request goes out; onCreate has
        // already asked for dismissal.
        if (channel == null) return binding.root;
        binding.channelText.setText(channel.getName());
        dayAdapter = new DayAdapter(requireContext(), (day, position, clicked) -> {
            onDaySelected((Integer) position);
            return null;
        });
        binding.dayList.setAdapter(dayAdapter);
        eventAdapter = new EpgAdapter(requireContext(), (epg, position, clicked) -> {
            eventPosition = (Integer) position;
            updateEventInfo();
            // clicked tells a click from a focus move: a focus move only updates the info, a click
            // also plays.
            if ((Boolean) clicked) playEvent((CatchUpEpg) epg);
            return null;
        });
        binding.eventList.setAdapter(eventAdapter);
        loadArchive();
        return binding.root;
    }

    /** Asks the provider for the channel's EPG table; the loading view shows until it answers. */
    public void loadArchive() {
        binding.viewFlipper.showNext();
        ApiClient.create(repository.getServerUrl())
                .getCatchUpEpg(repository.getUsername(), repository.getPassword(), channel.getStream_id())
                .enqueue(new MultiCallback(24, this));
    }

    /** Lists the programmes of the day at position. */
    public void onDaySelected(int position) {
        // Out-of-range positions are ignored, including any position when the day list is empty.
        if (position < 0 || position >= catchupDays.size()) return;
        dayPosition = position;
        dayEvents = ((CatchupModel) catchupDays.get(position)).getEpgEvents();
        int playingIndex = -1;
        // Should several programmes carry now_playing 1, the last one wins.
        for (int i = 0; i < dayEvents.size(); i++) {
            if (((CatchUpEpg) dayEvents.get(i)).getNow_playing() == 1) playingIndex = i;
        }
        // With none on air, the first programme gets the focus, while the adapter gets -1 and
        // marks none.
        eventPosition = Math.max(playingIndex, 0);
        eventAdapter.items = dayEvents;
        eventAdapter.playingIndex = playingIndex;
        eventAdapter.refreshAll();
        binding.eventList.setSelectedPosition(eventPosition);
        updateEventInfo();
    }

    /** Shows the title, times and description of the programme at eventPosition. */
    public void updateEventInfo() {
        if (dayEvents == null || eventPosition < 0 || eventPosition >= dayEvents.size()) {
            binding.eventTitle.setText("");
            binding.eventTime.setText("");
            binding.eventDescription.setText("");
            return;
        }
        CatchUpEpg epg = (CatchUpEpg) dayEvents.get(eventPosition);
        // The time pattern is read from DataLoader on every call, so a changed setting shows at
        // once.
        SimpleDateFormat time = new SimpleDateFormat(DataLoader.getDatePattern(requireContext()), Locale.getDefault());
        binding.eventTitle.setText(AppHelper.decodeBase64(epg.getTitle()));
        // The timestamps are in seconds; the long multiplier turns them into milliseconds without
        // int overflow, e.g. 3600 s becomes 3 600 000 ms.
        binding.eventTime.setText(time.format(new Date(epg.getStart_timestamp() * 1000L)) + " ~ " + time.format(new Date(epg.getStop_timestamp() * 1000L)));
        // Title and description arrive Base64-encoded; a missing description shows as empty.
        binding.eventDescription.setText(epg.getDescription() == null ? "" : AppHelper.decodeBase64(epg.getDescription()));
    }

    /**
     * The archive of a programme on an Xtream-style server:
     * server/timeshift/user/pass/minutes/yyyy-MM-dd:HH-mm/stream_id.ts.
     */
    public String archiveUrl(CatchUpEpg epg) {
        // Whole minutes of the programme, at least 1: 5400 s gives 90, and a 30 s entry gives 1.
        long minutes = Math.max(1, (epg.getStop_timestamp() - epg.getStart_timestamp()) / 60);
        // Locale.US keeps Western digits whatever the device language; the hour is in the device's
        // time zone.
        String start = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(new Date(epg.getStart_timestamp() * 1000L));
        // No slash is added after the server URL, so it has to end with one.
        return repository.getServerUrl() + "timeshift/" + repository.getUsername() + "/" + repository.getPassword() + "/"
                + minutes + "/" + start + "/" + channel.getStream_id() + ".ts";
    }

    /** Plays a programme that has begun in the live player, fullscreen, and closes. */
    public void playEvent(CatchUpEpg epg) {
        // A programme that has not begun yet, or a missing host, leaves the dialog open and plays
        // nothing.
        if (epg.getStart_timestamp() * 1000L > System.currentTimeMillis() || host == null) return;
        host.playUrl(archiveUrl(epg));
        host.showFullscreen(true);
        dismiss();
    }
}
