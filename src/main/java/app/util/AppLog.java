/*
 * Records which method called logDebug or logWarning in shared static fields, then builds a
 * message tagged with that method and its line, such as "[onResult:42] text" for a call made in
 * onResult.
 */
package app.util;

public class AppLog {
    public static String fileName;
    public static String methodName;
    public static int lineNumber;

    public static String createLog(String log ){

        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append(methodName);
        buffer.append(":");
        buffer.append(lineNumber);
        buffer.append("]");
        buffer.append(" ");
        buffer.append(log);
        return buffer.toString();
    }

    public static void logDebug(String message){
        updateCaller(new Throwable().getStackTrace());
        final String log = createLog( message );
    }
    public static void logWarning( String warningMessage ){
        updateCaller( new Throwable().getStackTrace() );
        final String log = createLog( warningMessage );
    }
    public static void updateCaller( StackTraceElement[] calledFrom ){
        // Index 0 is logDebug or logWarning itself, where the Throwable was made; index 1 is the
        // method that called them.
        StackTraceElement caller = calledFrom[1];
        fileName = caller.getFileName();
        methodName = caller.getMethodName();
        lineNumber = caller.getLineNumber();
    }

}
