package de.obrebex.PeakQuant.manager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Scanner;
import java.util.Set;

public class UserManager {
	
	/**
	 * Raw map from an address key to its password string; a second addUser with the same key
	 * replaces the password.
	 */
	private static HashMap userMap = new HashMap();
	
	public static void addUser(String ip_mac, String password)
	{
		userMap.put(ip_mac, password);
	}
	
	public static boolean checkPassword(String ip, String pw)
	{
		boolean result=false;
		
		Set keyset= userMap.keySet();
		Iterator iter = keyset.iterator();
		String truncIP="";
		String ipEntryUserMap = "";
		
		
		while(iter.hasNext())
		{
			ipEntryUserMap = (String)iter.next();
			if(ip.contains(ipEntryUserMap))
			{
				truncIP = ipEntryUserMap;
			}
		}
		
		String password = (String)userMap.get(truncIP);
		
		// A null pw throws NullPointerException; if no key matched, the lookup uses the initial
		// truncIP instead.
		if(pw.equals(password)) 
		{
			result=true;
		}
		
		return result;
	}
	
	
	public static ArrayList<String> getHostAdresses() {

	    ArrayList<String> hostAdresses = new ArrayList();
		try {
			Enumeration ifaces = NetworkInterface.getNetworkInterfaces();
			while (ifaces.hasMoreElements()) {
				NetworkInterface ni = (NetworkInterface)ifaces.nextElement();
				Enumeration addrs = ni.getInetAddresses();
				while (addrs.hasMoreElements()) {
					InetAddress ia = (InetAddress)addrs.nextElement();
					if (!ia.getHostAddress().equals("127.0.0.1"))
						hostAdresses.add(ia.getHostAddress());
				}
			}
		}
		
		catch (SocketException e) {
			System.err.println("ERROR: SocketException " + e.toString());
		}

		return hostAdresses;
	}
	
	/**
	 * @return	list of the MAC addresses of all configured network interfaces
	 */
public static ArrayList<String> getMacAdresses() {
		
		ArrayList<String> macAdresses = new ArrayList();
		byte[] macByte = null;
		String macString ="";
		
		
		
	try {
		
		
		
		Enumeration ifaces = NetworkInterface.getNetworkInterfaces();
		while(ifaces.hasMoreElements()){
			macString ="";
			NetworkInterface ni = (NetworkInterface)ifaces.nextElement();
			
			macByte = ni.getHardwareAddress();
			// Interfaces without a hardware address return null and are skipped.
			if (macByte!=null)
			{
				macString = getHexString(macByte);
				if (macString!= "") {
					macAdresses.add(macString);
				}
			}
		}
	}
	catch (SocketException e) {
		System.err.println("ERROR: SocketException " + e.toString());
	}
	catch (Exception e) {
		e.printStackTrace();
	}
	return macAdresses;
}



/**
 * Each byte becomes two lowercase hex digits joined by "-". Adding 0x100 forces a three-digit hex
 * string whose first digit is dropped: byte 10 gives 266, "10a", then "0a"; byte -1 gives 255 +
 * 256 = 511, "1ff", then "ff". An empty array returns "".
 */
public static String getHexString(byte[] b) throws Exception {
	String result = "";
	for (int i=0; i < b.length; i++) {
	result +=
		Integer.toString( ( b[i] & 0xff ) + 0x100, 16).substring( 1 );
	if(i< b.length-1)
		result+="-";
	}
	
	return result;
	}


/**
 * Runs ipconfig through cmd and returns the match findInLine finds for six hyphen-separated hex
 * pairs, or null when there is none.
 */
public static String getMacAddresses_JavaOld() throws IOException
{
	Process proc = Runtime.getRuntime().exec("cmd /c ipconfig /all");
	Scanner s = new Scanner(proc.getInputStream());
	return s.findInLine("\\p{XDigit}\\p{XDigit}(-\\p{XDigit}\\p{XDigit}){5}");
}
	

}
