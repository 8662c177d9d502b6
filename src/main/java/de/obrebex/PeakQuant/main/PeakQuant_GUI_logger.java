/*
 * Logs messages tagged info, error or debug to a log4j Logger and, when a text area is given,
 * appends them to it with a timestamp. Each of the three public methods calls the private logger
 * method with its fixed type, which first picks the log4j level and then decides whether to echo
 * to the text area. Debug messages stay out of the text area while the debug flag is false.
 */
package de.obrebex.PeakQuant.main;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextArea;

import org.apache.log4j.Logger;

/**
 * class that manages all finishing part of communication via Common Logging System.
 * 
 * It has functions to write infos, errors or debug information for the 
 * different PeakQuant_GUI tasks.
 * 
 */
public class PeakQuant_GUI_logger {
    private JTextArea loc_TextArea;
    private Logger logger;
    /**
     * Only the constructor assigns this, and it sets true, so debug messages also reach the text
     * area.
     */
    private boolean debug;
    
    public PeakQuant_GUI_logger(JTextArea theTextarea, Logger theLogger) {
        loc_TextArea = theTextarea;
        logger = theLogger;
        debug = true;
    }
    
    private void logger(String msg, String type) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();
        String theDate = dateFormat.format(date);

        // The type is repeated as a prefix, e.g. logger_error("x") sends "error: x" at error
        // level; any other type goes to debug level marked "unknown_type".
        if (type.equals("info")) {
            logger.info(type+": "+msg);
        }
        else if (type.equals("error")) {
            logger.error(type+": "+msg);
        }
        else if (type.equals("debug")) {
            logger.debug(type+": "+msg);
        }
        else {
            logger.debug("unknown_type "+type+": "+msg);
        }
        
        // The debug flag only gates the text area; log4j has already received the message.
        if (type.equals("debug") && !debug) return;
        if (loc_TextArea != null) {
            // The timestamp is added only here, not in log4j; each call rebuilds the whole text,
            // and the leading newline puts an empty first line before the first entry.
            loc_TextArea.setText(loc_TextArea.getText()+"\n"+theDate+" "+type+": "+msg);
        }
    }
    
    public void logger_error(String error_msg) {
        logger(error_msg, "error");
    }
    public void logger_info(String info_msg) {
        logger(info_msg, "info");
    }
    public void logger_debug(String debug_msg) {
        logger(debug_msg, "debug");
    }
}
