package pk.gov.calteto.pbc;

public class Utilities {
    /**
     * Function to convert milliseconds time to Timer Format
     * Hours:Minutes:Seconds
     * */
    public String milliSecondsToTimer(long milliseconds){
        // Fields are not zero-padded, and hours appear only when non-zero: 3,725,000 ms gives
        // "1:2:5".
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int)( milliseconds / (1000*60*60));
        long t =milliseconds % (1000*60*60);
        int minutes = (int)(t/(1000*60));
        long seconds = (t % (1000*60)) / 1000;

        secondsString = "" + seconds;
        finalTimerString = (hours>0?hours + ":" :"") + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    /**
     * Function to get Progress percentage
     * @param currentDuration
     * @param totalDuration
     * */
    public int getProgressPercentage(long currentDuration, long totalDuration){
        Double percentage = (double) 0;

        // Both values are cut to whole seconds first: 30,500 of 120,999 ms gives 30/120 = 25. A
        // total under 1000 ms yields 0, or Integer.MAX_VALUE when the current value is at least
        // 1000 ms.
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage =(((double)currentSeconds)/ totalSeconds)*100;

        // return percentage
        return percentage.intValue();
    }

    /**
     * Function to change progress to timer
     * @param progress -
     * @param totalDuration
     * returns current duration in milliseconds
     * */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        // The result is rounded down to whole seconds: progress 50 of 121,500 ms gives 60,000 ms.
        totalDuration = totalDuration / 1000;
        currentDuration = (int) (((double)progress) / 100 * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }
}
