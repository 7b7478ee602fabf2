/*
 * Loads a picture named by applet parameters, keeps a pristine copy, and flood-fills the clicked
 * region of the picture with the current brush colour. init grabs the pixels into the flat buffer
 * behind MIS, and clearimg mirrors that buffer into the 2D array front. mouseDown fills in front
 * through dy, then copies front back into the flat buffer and rebuilds the shown image. A palette
 * panel added in init reads the parsed colours and positions from public fields, and writes the
 * brush colour back into kirmizi.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/**
 * Applet that flood-fills the clicked area of a line drawing with the brush colour. front holds
 * pixels as [y][x], pixels is the flat row-major buffer behind MIS, and originalpixels keeps the
 * untouched picture.
 */
public class colorbook extends Applet{
public Image img;
public Image shownimg;
public Image paletimg;
int[][] front;
int[] pixels;
int[] originalpixels;
/**
 * Allocated in init but not read by any code here.
 */
int[][] yeniboyananlar;
/**
 * Copy of the current fill wave that mouseDown walks while dy writes the next wave into buf.
 */
int[][] cevre;
int[][] buf;
public int[] cc;
public String[] sc;
int imgw=320,imgh=307;
int i;
int j;
/**
 * Colour under the click. Only neighbours of exactly this value are painted.
 */
int basilanpixelrengi;
int cevrepix;
int bufp;
int m;
int n;
int paletwidth;
int paletheight;
public int pc;
public int brushint;
String psc;
String brushstr;
String regcode;
/**
 * Brush colour as an ARGB int with full alpha. front is compared against it, so it must carry the
 * same alpha as grabbed pixels.
 */
public int kirmizi=Color.red.getRGB();
palette palet;
PixelGrabber pg;
public String paletposition="";
boolean tutkodec=false;
public int colorcount;
public int basx;
public int basy;
public int sira;
public int brushcolorposx;
public int brushcolorposy;
public int clearbut_posx;
public int clearbut_posy;
public int palettecolor;
public Graphics offscreengraf;
String info="";
String codeb="";
MemoryImageSource MIS;
boolean rg=false;



public void init(){
setBackground(Color.white);
paletposition=getParameter("paletteposition");
info=getParameter("info");
setLayout(null);
regcode=getParameter("regcode");
// rg only controls the status text shown in mouseEnter.
if((regcode!= null)&&(regcode.equals("REGISTRATION_CODE") ))
 rg=true;
show();
basx  = fi(getParameter("basx"),10,20);
basy  = fi(getParameter("basy"),10,10);
sira  = fi(getParameter("column_count"),10,3);
brushcolorposx=fi(getParameter("brushcolorposx"),10,10);
brushcolorposy=fi(getParameter("brushcolorposy"),10,10);
clearbut_posx=fi(getParameter("clearbut_posx"),10,20);
clearbut_posy=fi(getParameter("clearbut_posy"),10,20);
palettecolor=fi(getParameter("palettecolor"),16,0);


MediaTracker tracker=new MediaTracker(this);
String parameter=getParameter("picture");
img = getImage(getDocumentBase(),parameter);
tracker.addImage(img,0);
try
{
tracker.waitForAll();
// On a load failure init returns here, so front, pixels, MIS and the palette are never created.
if(tracker.isErrorAny()) throw new Exception("Cannot load picture "+parameter);
showStatus("Please wait Loading...");
}
catch (Exception e)
{System.out.println(e);return;}
imgw=img.getWidth(this);imgh=img.getHeight(this);
front=new int[imgh][imgw];
pixels= new int[(imgw*imgh)];
originalpixels= new int[(imgw*imgh)];
yeniboyananlar=new int[8][3];
cevre=new int[10000][2];
buf=new int[10000][2];
pg= new PixelGrabber(img.getSource(),0,0,imgw,imgh,pixels,0,imgw);
try{pg.grabPixels();}catch(InterruptedException e){}
// originalpixels is the source that clearimg restores from.
System.arraycopy(pixels,0,originalpixels,0,imgw*imgh);
// MIS reads pixels directly, so createImage(MIS) after writing them shows the new
// pixels.
MIS=new MemoryImageSource(imgw,imgh,pixels,0,imgw);
// Copies originalpixels into pixels and fills front, which mouseDown needs before the first click.
clearimg();

colorcount=fi(getParameter("colorcount"),10,0);
// Sized colorcount+2 and indexed from 1, so slot 0 stays unused.
sc= new String[colorcount+2];
for(i=1;i<=colorcount;i++)
sc[i]=getParameter("color"+i+"");
psc=getParameter("paletcolor");
brushstr=getParameter("brushcolor");
cc=new int[colorcount+2];
for(i=1;i<=colorcount;i++)
{
 try
   {
   cc[i]=Integer.parseInt(sc[i],16);

   }
 catch(Exception e)
   {cc[i]=0xFFFFFF;continue;}
 }


  pc=fi(psc,16,0xFFFFFF);

 brushint=fi(brushstr,16,0xFFFFFF);
 // Forces full alpha. For example, a brushcolor of FF0000 gives 0xFFFF0000, which equals the
 // grabbed value of a pure red pixel.
 kirmizi=0xFF000000|brushint;
 paletheight=fi(getParameter("paletteheight"),10,120);
 paletwidth=fi(getParameter("palettewidth"),10,120);

 // Any value other than "horizontal", including a missing parameter, puts the palette to the right
 // of the picture with height imgh.
 if("horizontal".equals(paletposition))
   {paletimg=createImage(imgw,paletheight);
   offscreengraf=paletimg.getGraphics();

   palet=new palette(this);
   add(palet);palet.reshape(0,imgh,imgw,paletheight);palet.repaint();}
 else
 {paletimg=createImage(paletwidth,imgh);
 offscreengraf=paletimg.getGraphics();

 palet=new palette(this);
 add(palet);palet.reshape(imgw,0,paletwidth,imgh);palet.repaint();}

repaint();
System.out.println("Copyright Sample Author,http://drawings.example");
}
/**
 * Parses value in radix and returns fallback when it is null or not a number, e.g. fi("1A",16,0)
 * is 26.
 */
public int fi(String value, int radix, int fallback)
{int deger=0;
try
{
deger=Integer.parseInt(value,radix);
}
catch(Exception e){deger=fallback;}
return deger;
}

public boolean mouseEnter(Event e,int x,int y){
if(!rg)
showStatus("  Unregistered ColorBook Java applet. http://drawings.example/");
return true;
}
public boolean mouseExit(Event e, int x, int y) {
    showStatus("");
    return true;
}
public void update(Graphics g){
 paint(g);
}
public void clearimg(){
// Restores the pristine pixels. front is then rebuilt from them, because fills read and write
// front, not pixels.
System.arraycopy(originalpixels,0,pixels,0,imgw*imgh);
shownimg=createImage(MIS);
for (i=0;i<imgh;i++) {
for (j=0;j<imgw;j++) {
front[i][j]=pixels[i*imgw+j];
}}
repaint();
 }
public void paint(Graphics g){

  // The picture is drawn only when info equals this exact text. Otherwise a warning replaces it.
  if(info==null)
    {g.drawString("Warning ! info parameter error",20,80);return;}
  if(!info.equals("Applet by Sample Author,drawings.example"))
    {g.drawString("Warning ! info parameter error",20,80);return;}
  else
  g.drawImage(shownimg,0,0,this);
}



// paints the four neighbours that still have the clicked colour and queues them
public void dy(int cy,int cx)
{
// Each neighbour is bounds-checked and marked with the brush colour before it is queued, so no
// pixel enters buf twice.
if((cy>=0)&&(cx-1>=0)&&(cx-1<imgw)&&(cy<imgh))
     if(front[cy][cx-1]==basilanpixelrengi)
       {front[cy][cx-1]=kirmizi;buf[bufp][0]=cx-1;buf[bufp][1]=cy;bufp++;}//sol pix

if ((cy-1>=0)&&(cx>=0)&&(cx<imgw)&&(cy-1<imgh))
     if (front[cy-1][cx]==basilanpixelrengi)
      {front[cy-1][cx]=kirmizi;buf[bufp][0]=cx;buf[bufp][1]=cy-1;bufp++;}//üst pixel
if ((cy+1>=0)&&(cx>=0)&&(cx<imgw)&&(cy+1<imgh))
   if (front[cy+1][cx]==basilanpixelrengi)
 {front[cy+1][cx]=kirmizi;buf[bufp][0]=cx;buf[bufp][1]=cy+1;bufp++;}//alt pixel
if((cy>=0)&&(cx+1>=0)&&(cx+1<imgw)&&(cy<imgh))
if (front[cy][cx+1]==basilanpixelrengi)
 {front[cy][cx+1]=kirmizi;buf[bufp][0]=cx+1;buf[bufp][1]=cy;bufp++;}//sag pix
}

public boolean mouseDown(Event evt,int x,int y)
{
  if((x<imgw)&&(y<imgh))
  {basilanpixelrengi=front[y][x];

  // Black outlines are never filled. A click on a pixel already in the brush colour is skipped
  // because painting it would not change it, so matching neighbours would be re-queued forever.
  if (!((basilanpixelrengi==Color.black.getRGB())||(basilanpixelrengi==kirmizi)))
{
front[y][x]=kirmizi;
dy(y,x);

// Breadth-first by waves. The current buf is copied into cevre and bufp is reset, then each copied
// pixel queues its unpainted neighbours. The loop ends when a wave adds nothing.
while (!(bufp==0))
  {
   for (m=0;m<=bufp-1;m++)
      {cevre[m][0]=buf[m][0];cevre[m][1]=buf[m][1];}
   cevrepix=bufp-1;bufp=0;
   for(m=0;m<=cevrepix;m++)
      dy(cevre[m][1],cevre[m][0]);

  }
cevrepix=0;

    }
  }
 
//bitti
for (i=0;i<imgh;i++) {
for (j=0;j<imgw;j++) {
pixels[i*imgw+j]=front[i][j];
}}
shownimg=createImage(MIS);
repaint();
return true;
}



}
