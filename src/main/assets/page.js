// Shared by every page: a flick right-to-left goes where the screen's next button goes ("rl"),
// left-to-right where its back button goes ("lr"); the body's data-next / data-back name them.
var startX;
addEventListener('touchstart', function (e) { startX = e.touches[0].clientX; });
addEventListener('touchend', function (e) {
  var dx = e.changedTouches[0].clientX - startX, to = document.body.dataset;
  if (dx < -60 && to.next) Android.fling(to.next, 'rl');
  if (dx > 60 && to.back) Android.fling(to.back, 'lr');
});
// Top pages show the saved city style; area pages pick and save it.
var style = Android.readCitystyle() || 'Yokohama';
var shown = document.getElementById('style'), city = document.getElementById('city');
if (shown) shown.textContent = style;
if (city) {
  city.value = style;
  city.onchange = function () { Android.writeCitystyle(city.value); };
}
