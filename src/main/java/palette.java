/*
 * Side panel that draws the colour swatches, the brush preview and a Clear button into the owner's
 * offscreen image. A click on a swatch sets the owner's fill colour, and Clear restores the
 * original picture. All layout values and colours come from public fields of the colorbook, so
 * that object must already have parsed them before this panel is constructed.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;

public class palette extends Applet{
Color currentcolor ;
Color pc;
Color backcolor;
Color[] pcc;
colorbook paobj;
Button b1;
int i;
int posy;
int posx;


public palette(colorbook owner){
paobj=owner;
setLayout(null);
backcolor=new Color(paobj.palettecolor);
setBackground(backcolor);
b1=new Button("Clear");
add(b1);
// Mirrors the owner's 1-based colour table, so colours are converted once rather than on each
// repaint.
pcc=new Color[paobj.colorcount+2];
for(i=1;i<=paobj.colorcount;i++)
pcc[i]=new Color(paobj.cc[i]);
pc=new Color(paobj.brushint);
currentcolor=pc;
show();
b1.reshape(paobj.clearbut_posx,paobj.clearbut_posy,44,22);
repaint();
}
public void update(Graphics g){
// Redraws the whole panel offscreen and then blits it, which avoids flicker from the default
// clear.
paobj.offscreengraf.clearRect(0,0,paobj.paletimg.getWidth(this),paobj.paletimg.getHeight(this));

paobj.offscreengraf.setColor(backcolor);
paobj.offscreengraf.fillRect(0,0,paobj.paletimg.getWidth(this),paobj.paletimg.getHeight(this));


for(i=1;i<=paobj.colorcount;i++)
{
paobj.offscreengraf.setColor(pcc[i]);
// Swatch i sits in column (i-1)%sira and row ceil(i/sira)-1. With sira 3, swatch 5 goes to column
// 1, row 1, at basx+25, basy+25.
posy=paobj.basy+25*((int)(Math.ceil((double)i/(double)paobj.sira)-1));
paobj.offscreengraf.fill3DRect(paobj.basx+((i-1)%paobj.sira)*25,posy,25,25,true);
}
paobj.offscreengraf.setColor(currentcolor);
paobj.offscreengraf.fill3DRect(paobj.brushcolorposx,paobj.brushcolorposy,65,40,true);
paint(g);
}
public void paint(Graphics g){
 g.drawImage(paobj.paletimg,0,0,this);
}
public boolean handleEvent(Event e)
{
if ((e.id==Event.ACTION_EVENT)&&(e.target==b1) ) 
paobj.clearimg();

return super.handleEvent(e);
}


public boolean mouseDown(Event evt,int x,int y)
{
// Uses the same grid as update. Both y bounds are inclusive, so a click on a row boundary matches
// the upper swatch first and break stops the search.
for(i=1;i<=paobj.colorcount;i++)
{if(
(y>=paobj.basy+25*((int)(Math.ceil((double)i/(double)paobj.sira)-1))) &&
(y<=paobj.basy+25*(int)Math.ceil((double)i/(double)paobj.sira))  &&
(x>=paobj.basx+25*((i-1)%paobj.sira)  && x<paobj.basx+25*(((i-1)%paobj.sira)+1))
)
{currentcolor=pcc[i];paobj.kirmizi=0xFF000000|paobj.cc[i];repaint();break;}
}
repaint();
return true;
}
}
