/*
 * Builds a SuffixArray from the file named by args[0], passes it to saveSuffixArray with a target
 * file named after the input plus ".suffixarrayObject", and prints the change in the JVM's total
 * reserved heap over the run.
 */
package de.obrebex.PeakQuant.DatabaseSearch;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;

   /**
    *  Suffixarray wird erzeugt
    *
    */

public class Test_SuffixArray implements Serializable {

  public static void main(String[] args){

    long start=Runtime.getRuntime().totalMemory();

    try{
    SuffixArray suffix=new SuffixArray(args[0]);
        suffix.saveSuffixArray(suffix,new File(args[0]+".suffixarrayObject"));
        } catch(FileNotFoundException e){
            System.err.println("FileNotFoundException: " + e.toString());
          } catch(IOException e){
              System.err.println("IOException: " + e.toString());
            }

        // totalMemory reports heap reserved by the JVM, not heap in use, so the printed value is
        // the growth of the reserved heap and can be 0.
        long end=Runtime.getRuntime().totalMemory();
        long total=end - start;
         System.out.println("Memory:"+total);

        }
  }
